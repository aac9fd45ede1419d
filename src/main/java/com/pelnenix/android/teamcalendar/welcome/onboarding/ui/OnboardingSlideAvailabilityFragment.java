/*
 * One onboarding slide with a one-time entrance. Four invitee images start one view-width to the
 * right and slide in one after another to staggered offsets; the user layout fades in when the
 * third arrives, and the going button turns green with white text when the fourth starts moving.
 * The callbacks that touch views first check isAlive, because the animations can outlive the
 * fragment.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.animations.AlphaVisibilityAnimation;
import com.pelnenix.android.teamcalendar.animations.AnimatorListenerImpl;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseFragment;
import com.pelnenix.android.teamcalendar.utils.Utils;
import com.pelnenix.android.teamcalendar.utils.ViewUtils;
import com.pelnenix.android.teamcalendar.welcome.onboarding.OnboardingAnimationFragment;

public class OnboardingSlideAvailabilityFragment extends ParentAppBaseFragment implements OnboardingAnimationFragment {

    @BindView(R.id.onboardingAvailabilityUserLayout)
    View mUserLayout;

    @BindView(R.id.onboardingAvailabilityInvitee1)
    ImageView mInvitee1;
    @BindView(R.id.onboardingAvailabilityInvitee2)
    ImageView mInvitee2;
    @BindView(R.id.onboardingAvailabilityInvitee3)
    ImageView mInvitee3;
    @BindView(R.id.onboardingAvailabilityInvitee4)
    ImageView mInvitee4;
    @BindView(R.id.onboardingAvailabilityInviteeCount)
    TextView mInviteeCount;
    @BindView(R.id.onboardingAvailabilityGoing)
    Button mGoing;

    @BindColor(R.color.green)
    int mColorGreen;
    @BindColor(R.color.red)
    int mColorRed;

    /**
     * Set on the first animate call. Later calls return early, so selecting the slide again does
     * not replay the animation.
     */
    private boolean mHasAnimated;

    @Override
    public int getContentView() {
        return R.layout.fragment_onboarding_slide_availability;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void animate() {
        if (!mHasAnimated) {
            mHasAnimated = true;
        } else {
            return;
        }

        // Set translation origins
        mInvitee1.setTranslationX(getView().getWidth());
        // For example, on a view 1080 px wide, every image starts 1080 px to the right of its
        // resting place.
        mInvitee2.setTranslationX(getView().getWidth());
        mInvitee3.setTranslationX(getView().getWidth());
        mInvitee4.setTranslationX(getView().getWidth());

        // Invitee 4 stays hidden here and is shown only after invitee 3 has finished.
        ViewUtils.setVisibility(true, mInvitee1, mInvitee2, mInvitee3);
        mInvitee1.animate().translationX(0).setStartDelay(800).setDuration(400).start();
        // Offsets of 0, -20, -40 and -60 dp let the images overlap in a row. Each starts 200 ms
        // after the previous one and lasts 400 ms, so invitee 3 ends at about 1600 ms.
        mInvitee2.animate().translationX(Utils.convertDpToPx(-20, getContext())).setStartDelay(1000).setDuration(400).start();
        mInvitee3.animate().translationX(Utils.convertDpToPx(-40, getContext())).setStartDelay(1200).setDuration(400).setListener(new AnimatorListenerImpl() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAlive) return; // fragment has been removed

                // Fade in the user layout
                new AlphaVisibilityAnimation(mUserLayout, 800, View.VISIBLE).start();

                mInvitee4.setVisibility(View.VISIBLE);
                // The 1400 ms delay counts from the end of invitee 3, so invitee 4 starts moving
                // at about 3000 ms.
                mInvitee4.animate().translationX(Utils.convertDpToPx(-60, getContext())).setDuration(400).setStartDelay(1400).setListener(new AnimatorListenerImpl() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (!isAlive) return; // fragment has been removed

                        // Runs when invitee 4 starts moving, after its start delay, not when the
                        // listener is attached.
                        mGoing.setBackgroundColor(mColorGreen);
                        mGoing.setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                }).start();

            }
        }).start();

    }
}
