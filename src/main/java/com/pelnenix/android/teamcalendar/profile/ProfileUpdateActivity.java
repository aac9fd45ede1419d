/*
 * Opens the profile renewal link in the shared WebView screen: the caller passes the URL, which
 * the base activity loads from the "url" extra, and this class adds the page-load event and the
 * title.
 */
package com.pelnenix.android.teamcalendar.profile;

import android.content.Context;
import android.content.Intent;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.WebViewBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

/**
 * Member profile update WebView, opened on the renewal link that the server gives.
 */
public class ProfileUpdateActivity extends WebViewBaseActivity {
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, ProfileUpdateActivity.class);
        // Same "url" key that WebViewBaseActivity reads in onCreate and onNewIntent.
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.UPDATE_PROFILE.toEvent();
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_profile_update_title;
    }
}
