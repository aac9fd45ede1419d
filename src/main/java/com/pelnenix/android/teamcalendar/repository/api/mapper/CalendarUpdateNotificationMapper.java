/*
 * Maps calendar-update notification data into a NotificationCalendarUpdate and then into a
 * NotificationMessage. It parses the invitee status the same way the availability mapper does, but
 * it keeps only the title, body, link and picture fields.
 */
package com.pelnenix.android.teamcalendar.repository.api.mapper;

import com.pelnenix.android.teamcalendar.entity.InviteeStatus;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarUpdate;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.Locale;
import java.util.Map;

public class CalendarUpdateNotificationMapper implements NotificationMapper<NotificationCalendarUpdate>,
                NotificationMessageMapper<NotificationCalendarUpdate> {


    @Override
    public NotificationCalendarUpdate unmap(Map<String, String> data) {
        // Data that Utils.isEmpty reports as empty yields null, so toMessage() must not be handed
        // the result without a null check.
        if (Utils.isEmpty(data))
            return null;

        InviteeStatus inviteeStatus = InviteeStatus.DEFAULT;

        // A missing status or a name with no matching constant keeps DEFAULT. Upper-casing with
        // Locale.US makes "going" look up GOING on any device locale.
        try {
            if (data.get("invitee_status") != null)
                inviteeStatus = InviteeStatus.valueOf(data.get("invitee_status").toUpperCase(Locale.US));
        } catch (IllegalArgumentException ignored) {
        }

        return new NotificationCalendarUpdate(
                data.get("title"),
                data.get("body"),
                data.get("link"),
                data.get("picture"),
                inviteeStatus
        );
    }

    @Override
    public NotificationMessage toMessage(NotificationCalendarUpdate notification) {
        // The invitee status is not passed on. Only the type tag "calendar_update" and the four
        // text fields reach the message.
        return new NotificationMessage(
                "calendar_update",
                notification.getTitle(),
                notification.getBody(),
                notification.getLink(),
                notification.getPicture()
        );
    }
}
