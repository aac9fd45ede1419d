/*
 * Configures the shared tutorial screen for adding a member. It supplies four numbered steps, each
 * pairing a string resource with an icon, and a primary button label. Returning 0 for the header
 * and secondary label leaves those views as the layout defines them, and the secondary click does
 * nothing.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.content.Context;
import android.content.Intent;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.addmember.AddMemberActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;

import java.util.List;

public class AddMemberTutorialActivity extends TutorialActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, AddMemberTutorialActivity.class);
    }

    @Override
    protected void populateItems(List<TutorialItem> list) {
        // Orders run 1 to 4 with no gaps, so the base screen flags only step 4 as last (its order
        // equals the list size).
        list.add(new TutorialItem(1, R.string.tutorial_label_add_member_step_1, R.drawable.tutorial_email));
        list.add(new TutorialItem(2, R.string.tutorial_label_add_member_step_2, R.drawable.tutorial_inbox));
        list.add(new TutorialItem(3, R.string.tutorial_label_add_member_step_3, R.drawable.tutorial_smartphone));
        list.add(new TutorialItem(4, R.string.tutorial_label_add_member_step_4, R.drawable.tutorial_calendar));
    }

    @Override
    protected int getHeaderRes() {
        return 0;
    }

    @Override
    protected int getPrimaryButtonLabelRes() {
        return R.string.tutorial_primary_add_member_add_member;
    }

    @Override
    protected int getSecondaryButtonLabelRes() {
        return 0;
    }

    @Override
    protected void onPrimaryButtonClick() {
        // Finishing right after the start means back from the add-member screen does not return to
        // this tutorial.
        startActivity(AddMemberActivity.newInstance(this));
        finish();
    }

    @Override
    protected void onSecondaryButtonClick() {

    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.TUTORIAL_ADD_MEMBER.toEvent();
    }
}
