/*
 * Binds an OnboardingView's child views and its label-width dimension from a view hierarchy, and
 * clears the view fields on unbind. The one-argument constructor uses the view itself as the
 * hierarchy to search.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class OnboardingView_ViewBinding implements Unbinder {

    private OnboardingView target;

    public OnboardingView_ViewBinding(OnboardingView target) {
        this(target, target);
    }

    public OnboardingView_ViewBinding(OnboardingView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.onboardingRowImage, "field 'mImageView'", ImageView.class);
        target.mLabelView = Utils.findRequiredViewAsType(source, R.id.onboardingRowLabel, "field 'mLabelView'", TextView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.onboardingRowAnimation, "field 'mAnimationView'", ImageView.class);
        target.mLineView = Utils.findRequiredView(source, R.id.onboardingRowLine, "field 'mLineView'");

        // The dimension is converted to whole pixels, which is the value the random line width in
        // OnboardingView divides.
        target.mLabelWidth = source.getContext().getResources().getDimensionPixelSize(R.dimen.onboarding_label_width);
    }

    @Override
    public void unbind() {
        OnboardingView target = this.target;
        // A second unbind throws because target was already nulled; mLabelWidth is an int and is
        // left as it is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mLabelView = null;
        target.mAnimationView = null;
        target.mLineView = null;
    }
}
