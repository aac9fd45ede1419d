// Stand-in for the Flurry analytics agent: no served version has the members the app calls.
// Every report goes to the Android log under the tag "FlurryAgent", where runs and tests read it.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {

    public static final String TAG = "FlurryAgent";

    private static boolean sLogEnabled = true;
    private static int sLogLevel = Log.INFO;

    private FlurryAgent() {
    }

    public static void setVersionName(String versionName) {
        log("setVersionName " + versionName);
    }

    public static void logEvent(String eventId) {
        log("logEvent " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        log("logEvent " + eventId + " " + (parameters == null ? "{}" : new TreeMap<>(parameters)));
    }

    public static void onPageView() {
        log("onPageView");
    }

    public static void onError(String errorId, String message, Throwable error) {
        log("onError " + errorId + " " + message + " " + error);
    }

    private static void log(String line) {
        if (sLogEnabled) {
            Log.println(sLogLevel, TAG, line);
        }
    }

    public static class Builder {
        private boolean mLogEnabled = true;
        private boolean mCaptureUncaughtExceptions = true;
        private long mContinueSessionMillis = 10000;
        private int mLogLevel = Log.INFO;

        public Builder withLogEnabled(boolean enabled) {
            mLogEnabled = enabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            mCaptureUncaughtExceptions = capture;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            mContinueSessionMillis = millis;
            return this;
        }

        public Builder withLogLevel(int level) {
            mLogLevel = level;
            return this;
        }

        /** Starts the agent with these settings. */
        public void build(Context context, String apiKey) {
            // Unlike Flurry's agent, build starts no session and ignores the context; the capture
            // and session-length settings only appear in the logged line, and a disabled log hides
            // that line too.
            sLogEnabled = mLogEnabled;
            sLogLevel = mLogLevel;
            log("init apiKey=" + apiKey + " continueSessionMillis=" + mContinueSessionMillis
                    + " captureUncaughtExceptions=" + mCaptureUncaughtExceptions);
        }
    }
}
