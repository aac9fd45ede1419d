/*
 * Opens a member's attendance page in the shared WebView screen: the caller passes the URL, which
 * the base activity reads back from the "url" extra, and this class adds only its title and
 * page-load event.
 */
package com.pelnenix.android.teamcalendar.attendance;

import android.content.Context;
import android.content.Intent;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.WebViewBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

/**
 * Member attendance WebView.
 */
public class AttendanceActivity extends WebViewBaseActivity {
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.ATTENDANCE.toEvent();
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_attendance_title;
    }
}
