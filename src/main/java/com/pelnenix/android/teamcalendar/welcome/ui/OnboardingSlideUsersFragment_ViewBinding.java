/*
 * Binds the three user views of the users onboarding slide by id and clears them on unbind; each
 * lookup fails at bind time if its id is missing from the hierarchy.
 */
package com.pelnenix.android.teamcalendar.welcome.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class OnboardingSlideUsersFragment_ViewBinding implements Unbinder {

    private OnboardingSlideUsersFragment target;

    public OnboardingSlideUsersFragment_ViewBinding(OnboardingSlideUsersFragment target, View source) {
        this.target = target;

        target.mFirstUserView = Utils.findRequiredView(source, R.id.onboardingSlideUserFirst, "field 'mFirstUserView'");
        target.mSecondUserView = Utils.findRequiredView(source, R.id.onboardingSlideUserSecond, "field 'mSecondUserView'");
        target.mThirdUserView = Utils.findRequiredView(source, R.id.onboardingSlideUserThird, "field 'mThirdUserView'");
    }

    @Override
    public void unbind() {
        OnboardingSlideUsersFragment target = this.target;
        // Because target is nulled before the fields, a second call to unbind throws instead of
        // repeating the clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstUserView = null;
        target.mSecondUserView = null;
        target.mThirdUserView = null;
    }
}
