/*
 * Converts notification data into a coach-message notification and then converts that notification
 * into a NotificationMessage. Data thus moves from the incoming map to a message record in two
 * separate calls, unmap() and then toMessage().
 */
package com.pelnenix.android.teamcalendar.repository.api.mapper;

import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarCoachMessage;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.Map;

public class CalendarCoachMessageNotificationMapper implements NotificationMapper<NotificationCalendarCoachMessage>,
                NotificationMessageMapper<NotificationCalendarCoachMessage> {


    @Override
    public NotificationCalendarCoachMessage unmap(Map<String, String> data) {
        // Data that Utils.isEmpty reports as empty gives null. Otherwise any absent key simply
        // becomes a null field.
        if (Utils.isEmpty(data))
            return null;

        return new NotificationCalendarCoachMessage(
                data.get("title"),
                data.get("body"),
                data.get("link"),
                data.get("picture")
        );
    }

    @Override
    public NotificationMessage toMessage(NotificationCalendarCoachMessage notification) {
        // The fixed type tag "calendar_coach_message" is what separates these records from the
        // "calendar_update" ones built by the update mapper.
        return new NotificationMessage(
                "calendar_coach_message",
                notification.getTitle(),
                notification.getBody(),
                notification.getLink(),
                notification.getPicture()
        );
    }
}
