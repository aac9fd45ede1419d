/*
 * Drives the add-member flow under Robolectric against the API server and cleared storage that
 * AppTestBase sets up. One test walks the four-step tutorial and follows its button into the
 * add-member screen. The others go through confirm, which opens a fresh add-member activity, types
 * an address, presses confirm and runs the looper. Outcomes that depend on the server are polled
 * with waitUntil, while a malformed address or a missing network is asserted right after confirm.
 */
package com.pelnenix.android.teamcalendar;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnenix.android.teamcalendar.addmember.AddMemberActivity;
import com.pelnenix.android.teamcalendar.tutorial.AddMemberTutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddMemberTest extends AppTestBase {

    /**
     * Set by confirm, so error and shown read from whichever screen was built last.
     */
    private AddMemberActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tutorialOpensAddMember() {
        AddMemberTutorialActivity tutorial =
                Robolectric.buildActivity(AddMemberTutorialActivity.class).setup().get();
        ViewGroup steps = tutorial.findViewById(R.id.tutorialItemContainer);
        int[] labels = {R.string.tutorial_label_add_member_step_1, R.string.tutorial_label_add_member_step_2,
                R.string.tutorial_label_add_member_step_3, R.string.tutorial_label_add_member_step_4};
        assertEquals(4, steps.getChildCount());
        for (int i = 0; i < 4; i++) {
            View step = steps.getChildAt(i);
            // Each step row shows its 1-based position as text, so row i reads i + 1.
            assertEquals("" + (i + 1), text(step, R.id.tutorialItemOrder));
            assertEquals(tutorial.getString(labels[i]),
                    text(step, R.id.tutorialItemLabel));
        }
        // The primary button is expected to start the add-member screen and finish the tutorial.
        tutorial.findViewById(R.id.tutorialPrimaryButton).performClick();
        idle();
        assertEquals(AddMemberActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void confirm(String email) {
        activity = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.addMemberEmail)).setText(email);
        activity.findViewById(R.id.addMemberConfirmButton).performClick();
        idle();
    }

    private String error() {
        CharSequence e = ((TextInputLayout) activity.findViewById(R.id.addMemberEmailWrapper)).getError();
        // TextInputLayout returns null when no error is set, which the offline test expects.
        return e == null ? null : e.toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void awaitError(int res) throws Exception {
        // Polls until the field shows exactly this message; after that, the progress layout must
        // be hidden again.
        waitUntil(() -> activity.getString(res).equals(error()));
        assertFalse(shown(R.id.addMemberProgressLayout));
    }

    @Test
    public void knownAddressShowsSuccess() throws Exception {
        confirm("maja.novak@example.com");
        waitUntil(() -> shown(R.id.addMemberSuccessLayout));
        assertFalse(shown(R.id.addMemberInputLayout));
        assertFalse(shown(R.id.addMemberProgressLayout));
        // A non-null lastLink shows the server received a request, and the analytics line records
        // that members were found.
        assertNotNull(server.lastLink());
        assertTrue(analytics().contains("logEvent event_add_member {has_members=true}"));
    }

    @Test
    public void invalidAddressSendsNothing() {
        // The address has no dot after the '@', so it is rejected on the device: the error appears
        // right after confirm without polling, and the server sees no request.
        confirm("maja.novak@example");
        assertEquals(activity.getString(R.string.error_invalid_email), error());
        assertFalse(shown(R.id.addMemberProgressLayout));
        assertNull(server.lastLink());
    }

    @Test
    public void unknownAddressKeepsForm() throws Exception {
        confirm("nobody@example.com");
        awaitError(R.string.fragment_add_member_no_users_found);
        // With no match, the contact-coach button appears, the form stays open and analytics
        // record has_members=false.
        assertTrue(shown(R.id.addMemberContactCoachButton));
        assertTrue(shown(R.id.addMemberInputLayout));
        assertFalse(shown(R.id.addMemberSuccessLayout));
        assertTrue(analytics().contains("logEvent event_add_member {has_members=false}"));
    }

    @Test
    public void serverErrorShowsUnknownError() throws Exception {
        // failNext makes the server answer the next request with status 500, which the screen
        // reports as the generic error without the contact-coach button.
        server.failNext(500);
        confirm("maja.novak@example.com");
        awaitError(R.string.unknown_error_please_try_again);
        assertFalse(shown(R.id.addMemberContactCoachButton));
    }

    @Test
    public void offlineShowsDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline, so a dialog is shown instead of a
        // request being sent, and the field shows no error.
        shadowOf(cm).setActiveNetworkInfo(null);
        confirm("maja.novak@example.com");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_network_no_connection_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(error());
    }
}
