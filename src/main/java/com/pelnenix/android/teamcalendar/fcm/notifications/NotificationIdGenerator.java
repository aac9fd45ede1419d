package com.pelnenix.android.teamcalendar.fcm.notifications;

import java.util.Random;

/**
 * Generates random IDs for notifications
 */
public class NotificationIdGenerator {

    /**
     * One shared generator, so separate calls don't get seeds that lie close together.
     */
    private static final Random sRandom = new Random();

    /**
     * @return a random integer
     */
    public static int generateId() {
        // Any int, negative ones included; two calls can return the same value, so a later
        // notification may replace an earlier one.
        return sRandom.nextInt();
    }

}
