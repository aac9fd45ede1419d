/*
 * Sends analytics and errors to Flurry. onStartSession configures the agent for the application.
 * onEvent uses the parameterless logEvent overload when an event has no parameters. The onError
 * overloads turn a request class and code, or a throwable, into a logged error.
 */
package com.pelnenix.android.teamcalendar.utils;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.pelnenix.android.teamcalendar.R;

public abstract class LogUtils {

    public static void onStartSession(Application context) {
        FlurryAgent.setVersionName("1.1.21");

        // A session resumed within 10000 ms of going to the background counts as the same session;
        // uncaught exceptions are not captured.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(false)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(context, context.getString(R.string.flurry_key));
    }

    public static void onEvent(LogEvent event) {
        if (Utils.isEmpty(event.getParameters())) {
            FlurryAgent.logEvent(event.getId());
        } else {
            FlurryAgent.logEvent(event.getId(), event.getParameters());
        }
    }

    public static void onContentView(LogEvent pageLoad) {
        FlurryAgent.onPageView();
        onEvent(pageLoad);
    }

    public static void onError(Class requestClass, String code) {
        if (code != null) {
            onError(requestClass.getSimpleName() + " [" + code + "]", null);
        }
    }

    public static void onError(String code, Throwable e) {
        String message = "";
        if (code != null) {
            // Drops everything after &agreement= up to the end of the line and keeps the marker
            // itself, so x&agreement=abc becomes x&agreement=.
            message = code.replaceFirst("(?<=&agreement=)(.*)", "");
            FlurryAgent.logEvent(message);
        }

        if (e != null) {
            FlurryAgent.onError(message, message, e);
        }
    }

    public static void onError(Throwable e) {
        if (e != null) {
            onError(null, e);
        }
    }
}
