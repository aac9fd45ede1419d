/*
 * Sets up the shared web-view screen for coach contacts: newInstance stores the page address under
 * the "url" extra, getWebAppInterface gives the page a contacts bridge, and the other overrides
 * supply the page-load log event and the title.
 */
package com.pelnenix.android.teamcalendar.contacts;

import android.content.Context;
import android.content.Intent;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.WebViewBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

public class CoachContactsActivity extends WebViewBaseActivity {
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, CoachContactsActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public Object getWebAppInterface() {
        // Each call builds a new bridge that holds this activity only weakly.
        return new WebViewCoachesContactsInterface(this);
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.COACH_CONTACT.toEvent();
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_coaches_contacts_title;
    }
}
