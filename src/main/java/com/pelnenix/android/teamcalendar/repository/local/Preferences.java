/*
 * Gives static access to the app's default SharedPreferences and reads three notification toggles
 * from it. Each toggle returns true when it has never been set. The preferences object is created
 * once by an enum holder, using the ParentApp context.
 */
package com.pelnenix.android.teamcalendar.repository.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelnenix.android.teamcalendar.ParentApp;
import com.pelnenix.android.teamcalendar.R;

/**
 * Handles app preferences
 */

public class Preferences {

    public static SharedPreferences getPreferences() {
        return PreferenceProvider.get();
    }

    public static boolean isNotificationCalendarAvailabilityEnabled(Context context) {
        // The key comes from a string resource, which is why a Context is needed.
        return Preferences.getPreferences().getBoolean(context.getString(R.string.preference_key_notification_availability), true);
    }

    public static boolean isNotificationCalendarCoachMessageEnabled(Context context) {
        return Preferences.getPreferences().getBoolean(context.getString(R.string.preference_key_notification_coach_message), true);
    }

    public static boolean isNotificationCalendarUpdateEnabled(Context context) {
        return Preferences.getPreferences().getBoolean(context.getString(R.string.preference_key_notification_update), true);
    }

    /**
     * The JVM sets up INSTANCE on the first get() call, so ParentApp.getContext() must already
     * return a usable context by then.
     */
    private enum PreferenceProvider {
        INSTANCE;

        private final SharedPreferences mSharedPreferences;

        PreferenceProvider() {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ParentApp.getContext());
        }

        public static SharedPreferences get() {
            return INSTANCE.mSharedPreferences;
        }
    }
}
