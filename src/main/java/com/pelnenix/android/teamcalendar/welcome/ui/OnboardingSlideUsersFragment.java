/*
 * Runs a one-time drop-in animation for the onboarding user figures. On the first animate() call
 * the second user bounces down into place, and when that finishes the third user drops in the same
 * way. The animator callbacks check isAlive before they touch any view, and the first user view is
 * bound but not animated.
 */
package com.pelnenix.android.teamcalendar.welcome.ui;

import android.animation.Animator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import butterknife.BindView;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.animations.AnimatorListenerImpl;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseFragment;
import com.pelnenix.android.teamcalendar.welcome.onboarding.OnboardingAnimationFragment;

public class OnboardingSlideUsersFragment extends ParentAppBaseFragment
        implements OnboardingAnimationFragment {

    @BindView(R.id.onboardingSlideUserFirst)
    View mFirstUserView;
    @BindView(R.id.onboardingSlideUserSecond)
    View mSecondUserView;
    @BindView(R.id.onboardingSlideUserThird)
    View mThirdUserView;

    private boolean mHasAnimated;

    @Override
    public void animate() {
        if (!mHasAnimated) {
            mHasAnimated = true;

            // Animate second user into view
            mSecondUserView.setTranslationY(-mSecondUserView.getHeight());
            // The line above moved the view up by its own height, so a 120 px view starts at -120.
            // It settles at 0 with a bounce, after a 1500 ms delay and over 1000 ms. A view not
            // yet laid out has height 0 and so does not move.
            mSecondUserView.animate().translationY(0).setInterpolator(new BounceInterpolator())
                    .setStartDelay(1500).setDuration(1000).setListener(new AnimatorListenerImpl() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (isAlive)
                        mSecondUserView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isAlive) {
                        mThirdUserView.setVisibility(View.VISIBLE);
                        // Starting twice its height above makes the third user's drop longer than
                        // the second user's.
                        mThirdUserView.setTranslationY(-mThirdUserView.getHeight() * 2);
                        mThirdUserView.animate().translationY(0).setInterpolator(new BounceInterpolator())
                                .setDuration(1000).start();
                    }
                }
            }).start();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_onboarding_slide_users;
    }
}
