/*
 * Wires OnboardingFragment's pager, indicator and next button from the inflated layout, and routes
 * clicks on the button to handleNextClick. unbind clears the fields and removes the click
 * listener. The required lookups throw an exception naming the field when an id is missing or, in
 * the castView and findRequiredViewAsType calls, when the view has the wrong type.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
  private OnboardingFragment target;

  private View mNextButtonView;

  public OnboardingFragment_ViewBinding(final OnboardingFragment target, View source) {
    this.target = target;

    View view;
    target.mOnboardingViewPager = Utils.findRequiredViewAsType(source, R.id.onboardingViewPager, "field 'mOnboardingViewPager'", ViewPager.class);
    target.mOnboardingStepIndicator = Utils.findRequiredViewAsType(source, R.id.onboardingSlideIndicator, "field 'mOnboardingStepIndicator'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.onboardingNextButton, "field 'mNextButton' and method 'handleNextClick'");
    target.mNextButton = Utils.castView(view, R.id.onboardingNextButton, "field 'mNextButton'", TextView.class);
    // The button view is kept so unbind can remove its click listener after the fields are
    // cleared.
    mNextButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick burst of clicks calls handleNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnboardingViewPager = null;
    target.mOnboardingStepIndicator = null;
    target.mNextButton = null;

    mNextButtonView.setOnClickListener(null);
    mNextButtonView = null;
  }
}
