/*
 * Wires an OnboardingSlideAvailabilityFragment to its layout. The constructor looks up each
 * required view in the source hierarchy and writes it straight into the fragment's fields, then
 * resolves two color resources against the source view's Context. unbind() later drops the view
 * references so the fragment no longer holds the hierarchy, and it can succeed only once per
 * binding object.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class OnboardingSlideAvailabilityFragment_ViewBinding implements Unbinder {

    private OnboardingSlideAvailabilityFragment target;

    public OnboardingSlideAvailabilityFragment_ViewBinding(OnboardingSlideAvailabilityFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view is not of the requested class,
        // and the quoted field name is used in that failure message.
        target.mInvitee1 = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityInvitee1, "field 'mInvitee1'", ImageView.class);
        target.mInvitee2 = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityInvitee2, "field 'mInvitee2'", ImageView.class);
        target.mInvitee3 = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityInvitee3, "field 'mInvitee3'", ImageView.class);
        target.mInvitee4 = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityInvitee4, "field 'mInvitee4'", ImageView.class);
        target.mInviteeCount = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityInviteeCount, "field 'mInviteeCount'", TextView.class);

        target.mGoing = Utils.findRequiredViewAsType(source, R.id.onboardingAvailabilityGoing, "field 'mGoing'", Button.class);
        target.mUserLayout = Utils.findRequiredView(source, R.id.onboardingAvailabilityUserLayout, "field 'mUserLayout'");

        // The colors are read once here as plain ints, so unbind below has nothing of theirs to
        // clear.
        Context context = source.getContext();
        target.mColorGreen = ContextCompat.getColor(context, R.color.green);
        target.mColorRed = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public void unbind() {
        OnboardingSlideAvailabilityFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInvitee1 = null;
        target.mInvitee2 = null;
        target.mInvitee3 = null;
        target.mInvitee4 = null;
        target.mInviteeCount = null;

        target.mGoing = null;
        target.mUserLayout = null;
    }
}
