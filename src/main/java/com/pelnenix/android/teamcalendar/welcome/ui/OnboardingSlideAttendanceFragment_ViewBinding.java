/*
 * Fills the attendance fragment's row list from five required view ids in a fixed order, and
 * releases the list on unbind.
 */
package com.pelnenix.android.teamcalendar.welcome.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class OnboardingSlideAttendanceFragment_ViewBinding implements Unbinder {

    private OnboardingSlideAttendanceFragment target;

    public OnboardingSlideAttendanceFragment_ViewBinding(OnboardingSlideAttendanceFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a missing id fails here. The null filter therefore drops
        // nothing, and the list keeps all five rows in id order, which sets the stagger order used
        // in animate.
        target.mAttendanceRows = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.onboardingAttendanceRow1, "field 'mAttendanceRows'"),
                Utils.findRequiredView(source, R.id.onboardingAttendanceRow2, "field 'mAttendanceRows'"),
                Utils.findRequiredView(source, R.id.onboardingAttendanceRow3, "field 'mAttendanceRows'"),
                Utils.findRequiredView(source, R.id.onboardingAttendanceRow4, "field 'mAttendanceRows'"),
                Utils.findRequiredView(source, R.id.onboardingAttendanceRow5, "field 'mAttendanceRows'"));
    }

    @Override
    public void unbind() {
        OnboardingSlideAttendanceFragment target = this.target;
        // Nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAttendanceRows = null;
    }
}
