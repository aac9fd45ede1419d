/*
 * Checks the library's general helpers under Robolectric: locale-independent formatting and
 * parsing, network state and the no-connection dialog, cached and default fonts, view helpers,
 * account emails and toasts. A shared helper shows the dialog with a given SIM state, taps a given
 * button and reports which settings screen opened, so three tests differ only in those inputs.
 * Tests that change global state, the default locale or Typeface.MONOSPACE, restore it in finally
 * blocks so later tests see the originals.
 */
package com.pelnenix.android.library.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnenix.android.library.data.Toaster;
import com.pelnenix.android.library.sportlyzerlibrary.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Utils, NetworkUtils, FontUtils, ViewUtils, AccountUtil and Toaster. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test instance; the dialog helper reads started intents from this activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shows the no-connection dialog, taps one of its buttons and gives the settings action opened. */
    private String tapDialogButton(int simState, int button) {
        // The SIM state decides which settings screen the positive button opens.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
        NetworkUtils.showNoNetworkConnectionDialog(
                new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_network_no_connection_message), message.getText().toString());
        dialog.getButton(button).performClick();
        // Runs the click's queued work on the main thread before the dialog and the started intent
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null means the button started nothing.
        return started == null ? null : started.getAction();
    }

    @Test
    public void utilsFormatsWithFixedLocaleParsesAndValidates() {
        Locale before = Locale.getDefault();
        // German formatting would write 1,5, so getting 1.5 shows format uses a fixed locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.5", Utils.format("%.1f", 1.5));
        } finally {
            // Restored so other tests keep the machine's locale.
            Locale.setDefault(before);
        }
        assertEquals(12, Utils.parseInt("12", 0));
        // 12a is not a whole number, so the default comes back.
        assertEquals(7, Utils.parseInt("12a", 7));
        assertTrue(Utils.isEmailValid("ann@example.com"));
        assertFalse(Utils.isEmailValid("Ann"));
        RuntimeEnvironment.setQualifiers("xhdpi");
        // xhdpi is density 2, so 10 dp becomes 20 px.
        assertEquals(20, Utils.convertDpToPx(10, app));
    }

    @Test
    public void networkAvailabilityDialogAndEncoding() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network counts as available; no active network does not.
        assertTrue(NetworkUtils.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));

        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                tapDialogButton(TelephonyManager.SIM_STATE_READY, BUTTON_POSITIVE));
        // Form encoding: the space becomes +, and & and @ their percent codes.
        assertEquals("a+b%26c%40d", NetworkUtils.urlEncode("a b&c@d"));
    }

    @Test
    public void settingsButtonWithoutSimOpensWifiSettings() {
        // Without a SIM it opens Wi-Fi settings instead.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tapDialogButton(TelephonyManager.SIM_STATE_ABSENT, BUTTON_POSITIVE));
    }

    @Test
    public void cancelButtonOnlyDismisses() {
        // The negative button only closes the dialog; no activity starts.
        assertNull(tapDialogButton(TelephonyManager.SIM_STATE_READY, BUTTON_NEGATIVE));
    }

    @Test
    public void fontsFromAssetsAndDefaultFont() throws Exception {
        for (FontUtils.FontType type : FontUtils.FontType.values()) {
            // The same instance on both calls shows typefaces are loaded once and cached per type.
            assertSame(FontUtils.getTypeFace(app, type), FontUtils.getTypeFace(app, type));
        }
        Typeface monospace = Typeface.MONOSPACE;
        try {
            // setDefaultFont puts the cached condensed typeface into the MONOSPACE static, so
            // afterwards both are the same object.
            FontUtils.setDefaultFont(app, Typeface.MONOSPACE, FontUtils.FontType.ROBOTO_CONDENSED);
            assertSame(FontUtils.getTypeFace(app, FontUtils.FontType.ROBOTO_CONDENSED), Typeface.MONOSPACE);
        } finally {
            // The static field is final, so it is put back by reflection.
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, monospace);
        }
    }

    @Test
    public void viewUtilsVisibilityPaddingLayoutParamsAndLayoutListener() {
        View a = new View(app);
        View b = new View(app);
        // The null among the views is skipped; each of the others becomes GONE.
        ViewUtils.setVisibility(false, a, null, b);
        assertEquals(View.GONE, b.getVisibility());

        a.setPadding(1, 2, 3, 4);
        ViewUtils.setBackgroundKeepPadding(a, new ColorDrawable(0xffff0000));
        ViewUtils.setPaddingLeftPx(a, 9);
        // Setting a background would normally take the drawable's padding; the helper keeps 1 2 3
        // 4, then only the left changes to 9.
        assertEquals("9 2 3 4", a.getPaddingLeft() + " " + a.getPaddingTop() + " " + a.getPaddingRight() + " " + a.getPaddingBottom());
        assertTrue(a.getBackground() instanceof ColorDrawable);
        View unpadded = new View(app);
        ViewUtils.setBackgroundKeepPadding(unpadded, new InsetDrawable(new ColorDrawable(0xffff0000), 5));
        // An InsetDrawable brings padding of its own, yet the view keeps its zero padding.
        assertEquals(0, unpadded.getPaddingTop());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 20, 2f);
        LinearLayout.LayoutParams copy = (LinearLayout.LayoutParams) ViewUtils.copyLayoutParams(params);
        // A new object of the same subclass, carrying over size and weight.
        assertTrue(copy != params && copy.weight == 2f && copy.height == 20);

        assertTrue(ViewUtils.getActionBarHeight(activity) > 0 && ViewUtils.getStatusBarHeight(app) > 0);

        int[] runs = {0};
        ViewUtils.addOnGlobalLayoutListener(a, () -> runs[0]++);
        a.getViewTreeObserver().dispatchOnGlobalLayout();
        a.getViewTreeObserver().dispatchOnGlobalLayout();
        // The listener ran on the first layout pass only, though two passes were dispatched.
        assertEquals(1, runs[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutLongTextTakesTheCallersLinesWhenTheViewHasNoLimit() {
        TextView text = new TextView(app);
        // 100 px wide, so two lines give a budget of 200 px of text.
        text.layout(0, 0, 100, 40);
        String full = "Training on Saturday moves to the main field at nine, bring both kits and water";
        String cut = ViewUtils.cutLongText(text, full, 2);
        // The cut text fits in 200 px, while the full text's first cut.length() + 1 characters do
        // not.
        assertTrue(cut, text.getPaint().measureText(cut) <= 200
                && text.getPaint().measureText(full.substring(0, cut.length() + 1)) > 200);
    }

    @Test
    public void copyLayoutParamsRejectsPlainParams() {
        // Plain ViewGroup params are not copied; the helper throws.
        assertThrows(IllegalArgumentException.class,
                () -> ViewUtils.copyLayoutParams(new ViewGroup.LayoutParams(10, 20)));
    }

    @Test
    public void accountEmailsAreValidAndUnique() {
        AccountManager accounts = AccountManager.get(app);
        shadowOf(accounts).addAccount(new Account("ann@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("ann@example.com", "com.club"));
        shadowOf(accounts).addAccount(new Account("Ann", "com.phone"));
        shadowOf(accounts).addAccount(new Account("ben@example.com", "com.google"));
        // The repeated email and the non-email name are left out, and first-seen order is kept.
        assertEquals(Arrays.asList("ann@example.com", "ben@example.com"), AccountUtil.getAccountEmails(app));
    }

    @Test
    public void toasterShowsAndLogsNullContext() {
        Toaster.showShort(app, "Saved");
        // A null context shows nothing, so only one toast is counted.
        Toaster.showLong(null, "Lost");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
