/*
 * Handles the two response buttons on an availability invitation notification. The tapped action's
 * intent carries a notification id, a response link and an invitee status, and these are passed to
 * the availability service. On success the chosen status is shown in a toast, the notification is
 * cancelled and an analytics event is logged. On failure only a toast is shown, plus an analytics
 * event for non-network errors, so the notification and its buttons stay in place.
 */
package com.pelnenix.android.teamcalendar.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.entity.InviteeStatus;
import com.pelnenix.android.teamcalendar.repository.api.service.CalendarAvailabilityService;
import com.pelnenix.android.teamcalendar.repository.api.service.NetworkCallback;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

/**
 * This broadcast receiver receives all actions for calendar availability push notification.
 * When user responds to an invitation, it uploads the response to server and closes notification.
 *
 * @see #onReceive(Context, Intent)
 */
public class CalendarAvailabilityNotificationActionReceiver extends BroadcastReceiver {

    /**
     * Extra keys that Notifier also uses when it builds the action intents, so renaming one
     * changes both the writer and the reader.
     */
    public static final String ARG_NOTIFICATION_ID = "id";
    public static final String ARG_ACTION_LINK = "link";
    public static final String ARG_INVITEE_STATUS = "status";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two action strings that Notifier sets are handled, and any other action is
        // ignored. The notification id falls back to 0 when the extra is absent.
        if ("GOING".equals(action) || "DECLINED".equals(action)) {
            InviteeStatus status = (InviteeStatus) intent.getSerializableExtra(ARG_INVITEE_STATUS);
            int id = intent.getIntExtra(ARG_NOTIFICATION_ID, 0);
            String link = intent.getStringExtra(ARG_ACTION_LINK);
            uploadInvitationResponse(context, id, link, status.getDisplayRes());
        }
    }

    private void uploadInvitationResponse(final Context context, final int notificationId, final String link, final int statusMessage) {
        CalendarAvailabilityService service = new CalendarAvailabilityService();
        service.respondToInvitation(link, new NetworkCallback<Void>() {

            @Override
            public void onSuccess(Void response) {
                // statusMessage is the string resource id from InviteeStatus.getDisplayRes,
                // resolved here into the localised label that is inserted into the success text.
                String statusString = context.getString(statusMessage);
                showMessage(context, context.getString(R.string.availability_notification_success_message, statusString));
                Notifier.cancelNotification(context, notificationId);
                logAnalyticsEvent(true, null);
            }

            @Override
            public void onNetworkError() {
                // The notification is not cancelled and no event is logged, so the user can tap
                // the same action again.
                showMessage(context, context.getString(R.string.availability_notification_network_error));
            }

            @Override
            public void onError(Throwable e) {
                showMessage(context, context.getString(R.string.availability_notification_unknown_error));
                logAnalyticsEvent(false, e);
            }
        });
    }

    @MainThread
    void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    void logAnalyticsEvent(boolean success, Throwable throwable) {
        LogEvent event = LogEvent.EventL.NOTIFICATION_AVAILABILITY.toEvent()
                .param("success", success);
        if (throwable != null) {
            event.param("error", throwable.getMessage());
        }
        LogUtils.onEvent(event);
    }
}
