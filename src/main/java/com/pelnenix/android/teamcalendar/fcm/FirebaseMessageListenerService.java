/*
 * Receives data push messages and routes them by their type field. A mapper turns the data map
 * into a typed notification, and Notifier posts it when the matching user preference is enabled.
 * Update and coach-message notifications are also converted to a message and saved to Storage
 * before the preference check, so they reach the history even when their display is off.
 * Availability notifications are neither saved nor mapped when disabled. Every message that has a
 * type, including an unrecognised one, is logged as a received event.
 */
package com.pelnenix.android.teamcalendar.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarAvailability;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarCoachMessage;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarUpdate;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarAvailabilityNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarCoachMessageNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarUpdateNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.local.Preferences;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;
import com.pelnenix.android.teamcalendar.utils.Utils;

public class FirebaseMessageListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        /*
           Handles "data" push messages, dispatching them by their "type" field.
         */
        if (!Utils.isEmpty(message.getData()) && message.getData().containsKey("type")) {
            final String type = message.getData().get("type");
            switch (type) {
                case "calendar_availability":
                    if (Preferences.isNotificationCalendarAvailabilityEnabled(this)) {
                        CalendarAvailabilityNotificationMapper mapper = new CalendarAvailabilityNotificationMapper();
                        NotificationCalendarAvailability notificationCalendarAvailability = mapper.unmap(message.getData());
                        Notifier.sendNotification(this, notificationCalendarAvailability);
                    }
                    break;
                case "calendar_update":
                    final CalendarUpdateNotificationMapper updateNotificationMapper = new CalendarUpdateNotificationMapper();
                    NotificationCalendarUpdate notificationCalendarUpdate = updateNotificationMapper.unmap(message.getData());

                    // This is saved before the preference check, so the history holds the message
                    // whether or not a system notification is shown.
                    Storage.saveNotificationMessage(updateNotificationMapper.toMessage(notificationCalendarUpdate));

                    if (Preferences.isNotificationCalendarUpdateEnabled(this)) {
                        Notifier.sendNotification(this, notificationCalendarUpdate);
                    }
                    break;
                case "calendar_coach_message":
                    final CalendarCoachMessageNotificationMapper coachMessageNotificationMapper = new CalendarCoachMessageNotificationMapper();
                    NotificationCalendarCoachMessage notificationCalendarCoachMessage = coachMessageNotificationMapper.unmap(message.getData());

                    // The same save-then-check order as calendar_update applies here, so a muted
                    // coach message still appears in the history.
                    Storage.saveNotificationMessage(coachMessageNotificationMapper.toMessage(notificationCalendarCoachMessage));

                    if (Preferences.isNotificationCalendarCoachMessageEnabled(this)) {
                        Notifier.sendNotification(this, notificationCalendarCoachMessage);
                    }
                    break;
            }

            // This runs after the switch, so a type that matches no case still produces an event
            // carrying its raw string.
            LogUtils.onEvent(LogEvent.EventL.NOTIFICATION_RECEIVED.toEvent()
                    .param("type", type));
        }
    }
}
