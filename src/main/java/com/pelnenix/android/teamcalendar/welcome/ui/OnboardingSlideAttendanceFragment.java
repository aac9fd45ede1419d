/*
 * Shows five attendance rows that start hidden and fade in one after another the first time
 * animate() is called. onViewCreated hides the bound rows. animate posts a delayed fade for each
 * row, and each fade checks isAlive before it starts, so nothing runs on a fragment no longer
 * marked alive.
 */
package com.pelnenix.android.teamcalendar.welcome.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindViews;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.animations.AlphaVisibilityAnimation;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseFragment;
import com.pelnenix.android.teamcalendar.welcome.onboarding.OnboardingAnimationFragment;

import java.util.List;

public class OnboardingSlideAttendanceFragment extends ParentAppBaseFragment
        implements OnboardingAnimationFragment {

    @BindViews({R.id.onboardingAttendanceRow1, R.id.onboardingAttendanceRow2,
            R.id.onboardingAttendanceRow3, R.id.onboardingAttendanceRow4,
            R.id.onboardingAttendanceRow5})
    List<View> mAttendanceRows;

    /**
     * Set on the first animate call, so later calls schedule no further fades for this instance.
     */
    private boolean mHasAnimated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hide attendance rows
        for (View row : mAttendanceRows) {
            row.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void animate() {
        if (!mHasAnimated) {
            mHasAnimated = true;

            // Row i starts at 1000 + i * 600 ms, so row 1 starts at 1000 ms and row 5 at 3400 ms,
            // and each row fades in over 400 ms.
            for (int i = 0; i < mAttendanceRows.size(); i++) {
                final View view = mAttendanceRows.get(i);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive) {
                            new AlphaVisibilityAnimation(view, 400, View.VISIBLE).start();
                        }
                    }
                }, 1000 + i * 600);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_onboarding_slide_attendance;
    }
}
