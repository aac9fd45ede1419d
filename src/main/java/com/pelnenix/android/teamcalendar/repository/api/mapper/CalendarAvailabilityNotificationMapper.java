/*
 * Turns a notification's string key-value data into a NotificationCalendarAvailability. It reads
 * fixed keys and parses the invitee status into an enum.
 */
package com.pelnenix.android.teamcalendar.repository.api.mapper;

import com.pelnenix.android.teamcalendar.entity.InviteeStatus;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarAvailability;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.Locale;
import java.util.Map;

public class CalendarAvailabilityNotificationMapper implements NotificationMapper<NotificationCalendarAvailability> {

    public CalendarAvailabilityNotificationMapper() {
    }

    @Override
    public NotificationCalendarAvailability unmap(Map<String, String> data) {
        // Data that Utils.isEmpty reports as empty yields null instead of a notification.
        if (Utils.isEmpty(data))
            return null;

        InviteeStatus inviteeStatus = InviteeStatus.DEFAULT;

        // The status is upper-cased with Locale.US, so "abc" looks up constant ABC whatever the
        // device locale is. A missing or unrecognized value leaves DEFAULT in place.
        try {
            if (data.get("invitee_status") != null)
                inviteeStatus = InviteeStatus.valueOf(data.get("invitee_status").toUpperCase(Locale.US));
        } catch (IllegalArgumentException ignored) {
        }

        return new NotificationCalendarAvailability(
                data.get("title"), data.get("body"), data.get("action_going"),
                data.get("action_declined"), data.get("link"), data.get("picture"),
                inviteeStatus
        );
    }
}
