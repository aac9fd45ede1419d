/*
 * Supplies a view pager with three onboarding slides, users, attendance and availability in that
 * order, building a fresh fragment only when the pager asks for a position it does not yet hold.
 */
package com.pelnenix.android.teamcalendar.welcome.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnenix.android.teamcalendar.welcome.onboarding.ui.OnboardingSlideAvailabilityFragment;

/**
 * The three onboarding slides. FragmentPagerAdapter tags its pages by pager id and position,
 * which Utils.getFragmentFromViewPager relies on.
 */
public class OnboardingFragmentAdapter extends FragmentPagerAdapter {

    public OnboardingFragmentAdapter(FragmentManager fm) {
        // With this behaviour only the slide on screen is resumed; the other created slides are
        // held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OnboardingSlideUsersFragment();
            case 1:
                return new OnboardingSlideAttendanceFragment();
            // Position 2, and any other value, lands here; getCount must stay in step with these
            // cases.
            default:
                return new OnboardingSlideAvailabilityFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
