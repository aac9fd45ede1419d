/*
 * Feeds FCM data messages into the app's message listener service and checks two outcomes: what
 * reaches the notification manager shadow and what is kept in the stored notification history.
 * Availability messages carry two answer actions whose URLs point at the base class's server. The
 * push helper builds the data map every test shares, deriving the body and link from the title.
 * The answer tests fire an action's PendingIntent and wait for a toast. They then check what the
 * server received, the toast text and whether the notification was removed.
 */
package com.pelnenix.android.teamcalendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnenix.android.teamcalendar.fcm.FirebaseMessageListenerService;
import com.pelnenix.android.teamcalendar.repository.local.Preferences;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 (push messages) and 10 (availability answer). */
public class PushTest extends AppTestBase {

    private Context app;
    private ShadowNotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadowing the app's NotificationManager lets tests read back the posted notifications
        // and channels.
        nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String type, String title) {
        Map<String, String> m = new HashMap<>();
        if (type != null) m.put("type", type);
        m.put("title", title);
        m.put("body", title + " body");
        m.put("link", "http://l/" + title);
        m.put("action_going", server.url() + "answer/5?status=going");
        m.put("action_declined", server.url() + "answer/5?status=declined");
        // Every call creates and sets up a new service instance before delivering the message.
        Robolectric.setupService(FirebaseMessageListenerService.class).onMessageReceived(new RemoteMessage(m));
    }

    private List<String> shown() {
        List<String> s = new ArrayList<>();
        for (Notification n : nm.getAllNotifications()) {
            // Each entry reads "title: text", e.g. "U: U body".
            s.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }
        return s;
    }

    private List<String> stored() {
        List<String> s = new ArrayList<>();
        for (NotificationMessage m : Storage.loadNotificationMessages()) s.add(m.getTitle());
        return s;
    }

    @Test
    public void threeTypes() {
        push("calendar_update", "U");
        push("calendar_coach_message", "C");
        push("calendar_availability", "A");
        List<String> s = shown();
        assertEquals(3, s.size());
        assertTrue(s.containsAll(List.of("U: U body", "C: C body", "A: A body")));
        // Availability messages are shown but not stored; update and coach messages are stored in
        // the order pushed.
        assertEquals(List.of("U", "C"), stored());
        // All three types share one channel.
        assertEquals(1, nm.getNotificationChannels().size());
        Notification av = null;
        // Only the availability notification has actions, so av ends up as that one.
        for (Notification n : nm.getAllNotifications()) if (n.actions != null) av = n;
        assertEquals("http://l/A", shadowOf(av.contentIntent).getSavedIntent().getStringExtra("url"));
        Notification.Action[] a = av.actions;
        // Index 0 is Not going and index 1 is Going; answer(0) and answer(1) rely on this order.
        assertEquals("Not going", a[0].title.toString());
        assertEquals("Going", a[1].title.toString());
    }

    @Test
    public void eachUpdateOpensItsOwnLink() {
        // Each update notification must keep its own url extra, so a second update must not change
        // where the first one opens.
        push("calendar_update", "U1");
        push("calendar_update", "U2");
        for (Notification n : nm.getAllNotifications()) {
            assertEquals("http://l/" + shadowOf(n).getContentTitle(),
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        }
    }

    @Test
    public void answersBelowOreoGoOnlyToTheAppsReceiver() {
        // SDK_INT reads as 25 only while the notification is built; finally restores the level the
        // other tests run at, even if the push throws. Every action intent must then target this
        // app's own package.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            push("calendar_availability", "A");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        for (Notification.Action action : nm.getAllNotifications().get(0).actions) {
            assertEquals(app.getPackageName(), shadowOf(action.actionIntent).getSavedIntent().getComponent().getPackageName());
        }
    }

    @Test
    public void disabledTypeStoredNotShown() {
        // commit() writes synchronously, so the switch is off before the push reads it.
        Preferences.getPreferences().edit()
                .putBoolean(app.getString(R.string.preference_key_notification_update), false).commit();
        push("calendar_update", "U");
        // A disabled type still goes into the history.
        assertEquals(List.of(), shown());
        assertEquals(List.of("U"), stored());
    }

    @Test
    public void untypedDropped() {
        // With no type the message is neither shown nor stored.
        push(null, "X");
        assertEquals(List.of(), shown());
        assertEquals(List.of(), stored());
    }

    /**
     * action indexes the notification's actions (0 Not going, 1 Going). The outcome of the answer
     * is reported as a toast, so the test waits until one exists instead of idling once.
     */
    private void answer(int action) throws Exception {
        push("calendar_availability", "A");
        nm.getAllNotifications().get(0).actions[action].actionIntent.send();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void answerGoing() throws Exception {
        answer(1);
        // The server receives the Going action's path and query unchanged.
        assertEquals(List.of("/answer/5?status=going"), server.answers());
        assertEquals("Answer sent: Going", ShadowToast.getTextOfLatestToast());
        // A successful answer removes the notification; after a server error below it stays, so
        // the size is 1.
        assertEquals(0, nm.size());
    }

    @Test
    public void answerServerError() throws Exception {
        server.failNext(500);
        // With failNext(500) in place, the toast shows the unknown-error string rather than the
        // network-error one.
        answer(0);
        assertEquals(app.getString(R.string.availability_notification_unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, nm.size());
    }

    @Test
    public void answerServerDown() throws Exception {
        // With the server closed, the toast must show the network-error text, which is distinct
        // from the server-error case above.
        server.close();
        answer(0);
        assertEquals(app.getString(R.string.availability_notification_network_error), ShadowToast.getTextOfLatestToast());
    }
}
