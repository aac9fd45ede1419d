/*
 * Shows a member schedule page in the shared WebView base activity. The page URL and the screen it
 * was opened from travel as intent extras. The activity logs a notification-click event when
 * started or re-delivered with a notification type, and reports the page load along with where it
 * was opened from.
 */
package com.pelnenix.android.teamcalendar.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.WebViewBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

/**
 * Member schedule WebView.
 */

public class ScheduleActivity extends WebViewBaseActivity {

    private static final String ARG_OPENED_FROM = "from";
    private static final String ARG_NOTIFICATION_TYPE = "notification_type";

    /**
     * Without a notification type, parseIntent logs no click event for this intent.
     */
    public static Intent newInstance(Context context, String url, String from) {
        Intent i = new Intent(context, ScheduleActivity.class);
        i.putExtra("url", url);
        i.putExtra(ARG_OPENED_FROM, from);
        return i;
    }

    /**
     * Each launch or re-delivery of an intent built here logs one notification click.
     */
    public static Intent newInstance(Context context, String url, String from, String notificationType) {
        Intent i = new Intent(context, ScheduleActivity.class);
        i.putExtra("url", url);
        i.putExtra(ARG_OPENED_FROM, from);
        i.putExtra(ARG_NOTIFICATION_TYPE, notificationType);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent is parsed too, so a second notification tap is also counted.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        String notificationType = intent.getStringExtra(ARG_NOTIFICATION_TYPE);

        // Log a notification click if this intent was opened from a notification
        if (notificationType != null) {
            LogUtils.onEvent(LogEvent.EventL.NOTIFICATION_CLICKED.toEvent().param("type", notificationType));
        }
    }

    @Override
    public LogEvent logPageLoad() {
        // The "from" value is read from getIntent(), so it is null when no origin was given.
        return LogEvent.PageLoad.SCHEDULE.toEvent()
                .param("from", getIntent().getStringExtra(ARG_OPENED_FROM));
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_schedule_title;
    }
}
