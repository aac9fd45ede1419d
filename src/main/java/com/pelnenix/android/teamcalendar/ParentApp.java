package com.pelnenix.android.teamcalendar;

import android.app.Application;
import android.content.Context;

import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.utils.DebugUtils;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

/**
 * The application: sets up the API client and the analytics session, and gives static access to
 * its context for the local storage.
 */
public class ParentApp extends Application {

    /**
     * Holds the application itself, which lives as long as the process.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext() already returns the application while the setup calls below
        // run.
        sContext = this;
        API.init(API.getRetrofit());
        LogUtils.onStartSession(this);
        DebugUtils.init(this);
    }
}
