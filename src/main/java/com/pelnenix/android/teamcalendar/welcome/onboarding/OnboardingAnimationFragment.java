/*
 * Lets the pager host start a slide's entrance animation when that slide is selected.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding;

public interface OnboardingAnimationFragment {
    void animate();
}
