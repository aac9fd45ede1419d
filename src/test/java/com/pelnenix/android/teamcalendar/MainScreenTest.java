/*
 * Tests the main screen's member list and its per-member buttons against the API server. open
 * starts the main activity for a seed, or for none, in which case the list must come from storage.
 * openLoaded waits until two members are listed and the server has recorded a token for the seed.
 * click presses a button on the first row and returns whatever activity it started, and
 * assertStarted checks that activity's class and page URL. Network loss is simulated by clearing
 * the active network info.
 */
package com.pelnenix.android.teamcalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.android.teamcalendar.attendance.AttendanceActivity;
import com.pelnenix.android.teamcalendar.contacts.CoachContactsActivity;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.main.MemberView;
import com.pelnenix.android.teamcalendar.main.ParentAppMainActivity;
import com.pelnenix.android.teamcalendar.profile.ProfileUpdateActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private ParentAppMainActivity main;
    private ListView list;

    /**
     * newInstance builds the launching intent; the tests that pass null expect the list to come
     * from Storage.
     */
    private void open(String seed) {
        main = Robolectric.buildActivity(ParentAppMainActivity.class,
                ParentAppMainActivity.newInstance(RuntimeEnvironment.getApplication(), seed)).setup().get();
        list = main.findViewById(R.id.mainMemberList);
    }

    /**
     * Waits for both the two rows and a registered token, so later checks see a finished load.
     */
    private void openLoaded() throws Exception {
        open("maja-1");
        waitUntil(() -> list.getCount() == 2 && !server.tokensFor("maja-1").isEmpty());
    }

    /**
     * Idling first lets pending list layout run, so getChildAt returns a laid-out row; it returns
     * null past the visible children.
     */
    private MemberView row(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return (MemberView) list.getChildAt(i);
    }

    /**
     * Returns null when the click started nothing, as in the server-failure test.
     */
    private Intent click(int button) {
        row(0).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertStarted(Class<?> type, String page, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The page URL is expected under the server's base URL, with member=101 as the query.
        assertEquals(server.url() + "pages/" + page + "?member=101", intent.getStringExtra("url"));
    }

    private void assertNoConnectionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.dialog_network_no_connection_message), message.getText().toString());
    }

    private void offline() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void newSeedListsAndSavesMembers() throws Exception {
        // Taken before loading, so the stored last-update time can be checked as no older.
        long before = System.currentTimeMillis();
        openLoaded();
        MemberView luka = row(1);
        assertEquals("Luka Novak", ((TextView) luka.findViewById(R.id.memberViewName)).getText().toString());
        assertEquals("Riverside Swimming Club (U10 Seals)\nHillside Football Club (U10,Goalkeepers)",
                ((TextView) luka.findViewById(R.id.memberViewClubs)).getText().toString());
        // The icon letter is expected to be the first letter of the name.
        assertEquals("L", ((TextView) luka.findViewById(R.id.memberViewIconLetter)).getText().toString());
        List<MemberProfile> saved = Storage.loadSeeds().get("maja-1");
        assertEquals(2, saved.size());
        assertEquals("maja-1", saved.get(0).getSeed());
        assertTrue(Storage.loadLastUpdate() >= before);
        // One load registers one token; refreshDownloadsAgain expects a second one after refresh.
        assertEquals(1, server.tokensFor("maja-1").size());
    }

    @Test
    public void secondOpenShowsStoredMembers() throws Exception {
        openLoaded();
        open(null);
        // Reopening without a seed shows two rows right after setup, without waiting, so they come
        // from storage.
        assertEquals(2, list.getCount());
    }

    @Test
    public void refreshDownloadsAgain() throws Exception {
        openLoaded();
        open(null);
        shadowOf(main).clickMenuItem(R.id.mainMenuRefresh);
        waitUntil(() -> server.tokensFor("maja-1").size() == 2);
    }

    @Test
    public void offlineRefreshShowsDialog() {
        // Saving an empty seed first lets the screen open from storage; once offline, the refresh
        // must raise the no-connection dialog.
        Storage.saveSeed("maja-1", new ArrayList<MemberProfile>());
        open(null);
        offline();
        // No dialog exists before the refresh, so the later one comes from the menu click.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(main).clickMenuItem(R.id.mainMenuRefresh);
        assertNoConnectionDialog();
    }

    @Test
    public void memberPagesOpenOnMemberLinks() throws Exception {
        openLoaded();
        assertStarted(ScheduleActivity.class, "schedule", click(R.id.memberViewScheduleButton));
        assertStarted(AttendanceActivity.class, "attendance", click(R.id.memberViewAttendanceButton));
        assertStarted(CoachContactsActivity.class, "coaches", click(R.id.memberViewContactsButton));
    }

    @Test
    public void profileUpdateOpensRenewalLink() throws Exception {
        openLoaded();
        // The renewal link comes from the server, so the page may open during the click or later.
        Intent[] started = {click(R.id.memberViewProfileButton)};
        // The || short-circuits: once started[0] holds an intent the poll stops; otherwise each
        // round calls getNextStartedActivity again and stores what it finds.
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertStarted(ProfileUpdateActivity.class, "renewal", started[0]);
    }

    @Test
    public void profileUpdateServerFailureShowsError() throws Exception {
        openLoaded();
        // The next request fails with 500, and the screen is expected to show the no-connection
        // dialog and start no page.
        server.failNext(500);
        click(R.id.memberViewProfileButton);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNoConnectionDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
