/*
 * Hosts the add-member screen. It places AddMemberFragment in the content root and gives the base
 * activity its layout, its title and the page-load log event.
 */
package com.pelnenix.android.teamcalendar.addmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

public class AddMemberActivity extends ParentAppBaseActivity {

    /**
     * Returns a launch Intent, not an activity instance.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, AddMemberActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment with its state, so running the transaction again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new AddMemberFragment())
                    .commit();
        }
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.ADD_MEMBER.toEvent();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_add_member;
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_add_member_title;
    }
}
