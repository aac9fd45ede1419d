/*
 * No-op debug hooks: init and appendNetworkInterceptor do nothing, and getSeed always returns
 * null, so callers must accept a null seed.
 */
package com.pelnenix.android.teamcalendar.utils;

import android.app.Application;

import okhttp3.OkHttpClient;

public class DebugUtils {

    private DebugUtils() {
    }

    public static void init(Application app) {
    }

    public static void appendNetworkInterceptor(OkHttpClient client) {
    }

    public static String getSeed() {
        return null;
    }
}
