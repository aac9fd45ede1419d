/*
 * Opens the app's web-view activities on a page of the base class's server and checks their
 * behavior. ScheduleActivity loads the URL it was started with, and it logs a notification-click
 * event when started from a notification. CoachContactsActivity registers a JavaScript interface
 * under the name "Android". That interface turns page calls into an email chooser, a dial intent
 * and an SMS intent.
 */
package com.pelnenix.android.teamcalendar;

import android.content.Intent;
import android.webkit.WebView;

import com.pelnenix.android.teamcalendar.contacts.CoachContactsActivity;
import com.pelnenix.android.teamcalendar.contacts.WebViewCoachesContactsInterface;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestBase {

    private String page() {
        return server.url() + "pages/coaches?member=101";
    }

    @Test
    public void pageLoadsUrlExtra() {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class,
                ScheduleActivity.newInstance(RuntimeEnvironment.getApplication(), page(), "home")).setup().get();
        // The WebView's last loaded URL must equal the URL extra exactly.
        assertEquals(page(), shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void coachContactsInterfaceStartsIntents() {
        CoachContactsActivity a = Robolectric.buildActivity(CoachContactsActivity.class,
                CoachContactsActivity.newInstance(RuntimeEnvironment.getApplication(), page())).setup().get();
        // The cast fails if anything other than the contacts interface is registered under
        // "Android".
        WebViewCoachesContactsInterface js = (WebViewCoachesContactsInterface)
                shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("Android");
        ShadowActivity shadow = shadowOf(a);
        js.sendEmail("coach@example.com");
        Intent chooser = shadow.getNextStartedActivity();
        // The email intent is wrapped in a chooser; the address travels in EXTRA_EMAIL while the
        // data is a bare "mailto:".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"coach@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        js.callPhone("+38641333444");
        Intent dial = shadow.getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+38641333444", dial.getDataString());
        js.sendSms("+38640111222");
        Intent sms = shadow.getNextStartedActivity();
        // SMS uses ACTION_SENDTO with an smsto: URI.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+38640111222", sms.getDataString());
    }

    @Test
    public void notificationTypeLogsClick() {
        // Starting with the "notification" source and the type "calendar_update" logs one click
        // event carrying that type.
        Robolectric.buildActivity(ScheduleActivity.class, ScheduleActivity.newInstance(
                RuntimeEnvironment.getApplication(), page(), "notification", "calendar_update")).setup();
        assertTrue(analytics().contains("logEvent event_notification_clicked {type=calendar_update}"));
    }
}
