package com.pelnenix.android.teamcalendar.animations;

import android.animation.Animator;
import android.view.View;

/**
 * Fades a view in (VISIBLE) or out (INVISIBLE or GONE, set once the fade has ended).
 */
public class AlphaVisibilityAnimation {

    private final View mView;
    private final int mDuration;
    private final int mVisibility;

    /**
     * visibility is View.VISIBLE, INVISIBLE or GONE; any value other than VISIBLE fades the view
     * out.
     */
    public AlphaVisibilityAnimation(View view, int durationMillis, int visibility) {
        mView = view;
        mDuration = durationMillis;
        mVisibility = visibility;
    }

    public void start() {
        if (mVisibility == View.VISIBLE) {
            // A hidden view is shown fully transparent first, so it fades in from nothing.
            if (mView.getVisibility() != View.VISIBLE) {
                mView.setAlpha(0f);
                mView.setVisibility(View.VISIBLE);
            }
            // The view's animator keeps its listener, so an earlier fade-out's one is cleared.
            mView.animate().alpha(1f).setDuration(mDuration).setListener(null).start();
        } else {
            // The view stays visible and keeps its space while it fades; only the end of the fade
            // applies the new visibility.
            mView.animate().alpha(0f).setDuration(mDuration).setListener(new AnimatorListenerImpl() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setVisibility(mVisibility);
                }
            }).start();
        }
    }
}
