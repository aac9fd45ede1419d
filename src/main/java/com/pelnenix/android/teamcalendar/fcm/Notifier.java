/*
 * Turns the three typed push payloads into system notifications. Each sendNotification overload
 * wraps an activity intent in a PendingIntent keyed by the notification id and builds the
 * notification. It then hands the result to publishNotification, which makes sure the shared
 * channel exists before posting. On O and later the builder is set up inline, while earlier
 * versions use getDefaultBuilder, which also fetches a large icon synchronously. Availability
 * notifications also get two broadcast actions aimed at
 * CalendarAvailabilityNotificationActionReceiver, and that receiver later calls cancelNotification
 * with the same id.
 */
package com.pelnenix.android.teamcalendar.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.entity.InviteeStatus;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarAvailability;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarCoachMessage;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationCalendarUpdate;
import com.pelnenix.android.teamcalendar.fcm.notifications.NotificationIdGenerator;
import com.pelnenix.android.teamcalendar.helpers.CropCircleTransformation;
import com.pelnenix.android.teamcalendar.notificationhistory.NotificationMessageHistoryActivity;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.concurrent.ExecutionException;

/**
 * Builds and posts the three push notification kinds; each gets a fresh id, and on O and later
 * all of them share one channel.
 */
public class Notifier {

    /**
     * The channel's user-visible name, set in publishNotification, is a separate literal from this
     * id.
     */
    private static final String CHANNEL_ID = "ParentApp";

    public static void sendNotification(Context context, NotificationCalendarUpdate notification) {
        int notificationId = NotificationIdGenerator.generateId();
        // Tapping the notification opens ScheduleActivity with the update's link plus source and
        // type labels. The availability overload uses the same activity with a different type
        // label.
        Intent intent = ScheduleActivity.newInstance(context, notification.getLink(), "notification", "calendar_update");
        PendingIntent pendingIntent = getPendingIntent(context, intent, notificationId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel's settings, not this builder's sound or priority, decide
            // how the notification alerts. The channel is created with IMPORTANCE_HIGH in
            // publishNotification.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Must match the channel that publishNotification creates.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.accent))
                    .setSound(defaultSoundUri)
                    .setChannelId(CHANNEL_ID);

            publishNotification(context, notificationId, builder.build());
        } else {
            // Before O there are no channels. The default builder adds a large icon from the
            // payload's picture, which the O branch does not use.
            NotificationCompat.Builder builder = getDefaultBuilder(context, pendingIntent, notification.getTitle(), notification.getBody(), notification.getPicture());
            publishNotification(context, notificationId, builder.build());
        }
    }

    public static void sendNotification(Context context, NotificationCalendarCoachMessage notification) {
        int notificationId = NotificationIdGenerator.generateId();
        // Coach messages open the notification history rather than a schedule, so no link is
        // passed.
        Intent intent = NotificationMessageHistoryActivity.newInstance(context, "notification", "calendar_coach_message");
        PendingIntent pendingIntent = getPendingIntent(context, intent, notificationId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.accent))
                    .setSound(defaultSoundUri)
                    .setChannelId(CHANNEL_ID);

            publishNotification(context, notificationId, builder.build());
        } else {
            NotificationCompat.Builder builder = getDefaultBuilder(context, pendingIntent, notification.getTitle(), notification.getBody(), notification.getPicture());
            publishNotification(context, notificationId, builder.build());
        }
    }

    public static void sendNotification(Context context, NotificationCalendarAvailability notification) {
        int notificationId = NotificationIdGenerator.generateId();
        Intent intent = ScheduleActivity.newInstance(context, notification.getLink(), "notification", "calendar_availability");
        PendingIntent pendingIntent = getPendingIntent(context, intent, notificationId);

        // Declared before the branch because both version paths must receive the action buttons
        // added below.
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.accent))
                    .setSound(defaultSoundUri)
                    .setChannelId(CHANNEL_ID);
        } else {
            builder = getDefaultBuilder(context, pendingIntent, notification.getTitle(), notification.getBody(), notification.getPicture());
        }

        // Both action intents use the notification id as request code but carry different action
        // strings. The system therefore keeps them as two separate PendingIntents instead of
        // treating them as one.
        Intent cancel = getActionIntent(context, notificationId, notification.getDeclineLink(), "DECLINED", InviteeStatus.DECLINED);
        Intent accept = getActionIntent(context, notificationId, notification.getGoingLink(), "GOING", InviteeStatus.GOING);
        // Request code is the notification id so each notification keeps its own action extras
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S a PendingIntent must state its mutability, hence FLAG_IMMUTABLE. Without
            // FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and action
            // is returned with the extras it already had.
            builder.addAction(R.drawable.ic_not_going, context.getString(R.string.availability_not_going),
                    PendingIntent.getBroadcast(context, notificationId, cancel, PendingIntent.FLAG_IMMUTABLE));
            builder.addAction(R.drawable.ic_going, context.getString(R.string.availability_going),
                    PendingIntent.getBroadcast(context, notificationId, accept, PendingIntent.FLAG_IMMUTABLE));
        } else {
            // Before S, FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent with
            // this notification's id, link and status.
            builder.addAction(R.drawable.ic_not_going, context.getString(R.string.availability_not_going),
                    PendingIntent.getBroadcast(context, notificationId, cancel, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.addAction(R.drawable.ic_going, context.getString(R.string.availability_going),
                    PendingIntent.getBroadcast(context, notificationId, accept, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        publishNotification(context, notificationId, builder.build());
    }

    /**
     * The pre-O builder uses the channel-less constructor. Unlike the O path, it sets a large icon
     * from loadNotificationIcon, which blocks the calling thread until the picture loads or fails.
     */
    private static NotificationCompat.Builder getDefaultBuilder(Context context, PendingIntent pendingIntent, String title, String body, String pictureLink) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setLargeIcon(loadNotificationIcon(context, pictureLink, R.drawable.notification_large_icon))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.accent))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
    }

    private static PendingIntent getPendingIntent(Context context, Intent intent, int notificationId) {
        // If the target activity is already in the task, CLEAR_TOP finishes the activities above
        // it so that instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code is the notification id, so each notification keeps its own content
            // intent and extras.
            return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Called by the action receiver after a successful response. Cancelling an id that has no
     * posted notification does nothing.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * The link and status travel as extras keyed by the receiver's constants. The action string is
     * what the receiver checks before it reads them.
     */
    private static Intent getActionIntent(Context context, int id, String link, String action, InviteeStatus status) {
        // The intent names the receiver class explicitly on every version, so no other app
        // receives the link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(context, CalendarAvailabilityNotificationActionReceiver.class)
                    .setAction(action)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_NOTIFICATION_ID, id)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_ACTION_LINK, link)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_INVITEE_STATUS, status);
        } else {
            return new Intent(context, CalendarAvailabilityNotificationActionReceiver.class)
                    .setAction(action)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_NOTIFICATION_ID, id)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_ACTION_LINK, link)
                    .putExtra(CalendarAvailabilityNotificationActionReceiver.ARG_INVITEE_STATUS, status);
        }
    }

    /**
     * Creating the channel before every notify means the first notification after install, or
     * after the channel is deleted, still has a channel to post to.
     */
    private static void publishNotification(Context context, int notificationId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications share one channel; creating it again when it exists changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "ParentApp",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Returns a square bitmap for the large icon. The side is the larger of the platform's
     * large-icon height and width, so 64 and 48 px give a 64 x 64 target. A null URL, or a load
     * that throws, falls back to the drawable resource.
     */
    private static Bitmap loadNotificationIcon(Context context, @Nullable String pictureUrl, @DrawableRes int fallbackResource) {
        Bitmap bitmap = null;

        final int width = Math.max(
                context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height),
                context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        );

        if (pictureUrl != null) {
            try {
                BitmapTypeRequest<String> request = Glide.with(context)
                        .load(pictureUrl)
                        .asBitmap();
                // Lollipop and later get a circular crop, while older versions fit the picture
                // inside the square.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bitmap = request
                            .transform(new CropCircleTransformation(context))
                            .into(width, width)
                            .get();
                } else {
                    bitmap = request.fitCenter().into(width, width).get();
                }
            } catch (InterruptedException | ExecutionException e) {
                // Doesn't matter what went wrong. Let's use placeholder then.
            }
        }

        // This covers both a null URL and a load that ended in an exception, since bitmap is then
        // still null.
        if (bitmap == null) {
            bitmap = Utils.drawableToBitmap(ContextCompat.getDrawable(context, fallbackResource));
        }

        return bitmap;
    }
}
