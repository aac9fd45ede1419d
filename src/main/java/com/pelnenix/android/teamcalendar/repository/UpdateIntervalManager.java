/*
 * Decides whether cached data is due for a refresh by adding a per-interval number of days to the
 * last update time and comparing the sum with the current clock.
 */
package com.pelnenix.android.teamcalendar.repository;

import java.util.concurrent.TimeUnit;

/**
 * Manages interval determining logic for data updates.
 */
public class UpdateIntervalManager {

    public static boolean shouldUpdate(long lastStamp, UpdateInterval interval) {
        long threshold = lastStamp + interval.getIntervalInMillis();
        long now = System.currentTimeMillis();
        // IGNORE never triggers an update. FORCE adds 0 days, so it fires once any time has
        // passed: with lastStamp 1000 and now 1001, 1000 < 1001 is true.
        return interval != UpdateInterval.IGNORE && threshold < now;
    }

    public enum UpdateInterval {
        IGNORE(-1),
        FORCE(0),
        NORMAL(5);

        private int mIntervalInDays;

        UpdateInterval(int days) {
            mIntervalInDays = days;
        }

        public long getIntervalInMillis() {
            return TimeUnit.DAYS.toMillis(mIntervalInDays);
        }
    }
}
