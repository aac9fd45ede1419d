package com.pelnenix.android.teamcalendar;

import android.os.Looper;

import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.repository.local.Preferences;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app (ParentApp from the manifest) with empty storage, pointed at
 * the stand-in API server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Storage and Preferences keep their SharedPreferences in statics across tests.
        Storage.getPreferences().edit().clear().commit();
        // commit() is synchronous, so storage is empty before any activity reads it.
        Preferences.getPreferences().edit().clear().commit();
        // A new server per test keeps failNext and lastLink from leaking between tests.
        server = new ApiServer().start();
        // The client keeps the app's Retrofit configuration and changes only the base URL.
        API.init(API.getRetrofit().newBuilder().baseUrl(server.url()).build());
    }

    @After
    public void stopServer() throws Exception {
        // Runs what clicks left queued, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Idle first, so queued work does not reach an already closed server.
        server.close();
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 100 tries × 50 ms gives about five seconds.
        for (int i = 0; i < 100; i++) {
            // Idling before each check runs callbacks that worker threads posted back to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // A real sleep gives the server and the network threads time to progress.
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** What the app reported to the analytics stand-in so far. */
    protected static List<String> analytics() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
