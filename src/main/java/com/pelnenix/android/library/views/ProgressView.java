/*
 * A frame layout that shows a logo with a spinning centre image as a loading indicator, driven by
 * counted show and hide calls. The first show posts a runnable that makes the view visible and
 * records the time. Each hide decrements the count. At zero, hide either hides the view at once
 * or, if it has been visible for less than MIN_SHOW_TIME, posts a delayed hide for the remaining
 * time. mDismissed keeps an already queued show from running after such a hide. Visibility changes
 * start the centre image's endless rotation or let it stop.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnenix.android.library.sportlyzerlibrary.R;
import com.pelnenix.android.library.utils.Utils;

public class ProgressView extends FrameLayout {

    /**
     * Number of show() calls not yet balanced by hide().
     * The view is hidden only when this count drops to 0.
     */
    private int mCallsToShow;

    /**
     * Last visibility handled in onVisibilityChanged
     */
    private Integer mPreviousVisibility;

    /**
     * Minimum time the spinner stays visible once shown.
     *
     * <p>
     * This prevent cases when progress spinner will just "flash" on screen
     */
    private static final int MIN_SHOW_TIME = 500; // ms

    /**
     * The minimum delay to show a spinner.
     */
    private static final int MIN_DELAY = 0; // ms

    /**
     * Time in ms when the show runnable last made the view visible; -1 means not shown since the
     * last reset.
     */
    private long mStartTime = -1;
    /**
     * These two flags record whether each runnable is queued, so repeated calls never post it
     * twice.
     */
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    /**
     * Set when hide brings the count to zero, so a show runnable that is already running does not
     * show the view.
     */
    private boolean mDismissed = false;
    /**
     * Background captured at construction; show() uses it, and the immediate hide path restores
     * it.
     */
    private int mDefaultBackgroundColor;


    private ImageView mLogoCentreView;
    private ImageView mLogoView;
    private Animation mAnimation;


    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Utils.convertDpToPx(56, context); //  56 dp
        // -1 marks that no tint attribute was given; only another value applies a color filter.
        int color = -1;


        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ProgressView, 0, 0);
        try {
            color = a.getColor(R.styleable.ProgressView_tint, color);
            size = a.getDimensionPixelSize(R.styleable.ProgressView_size, size);
        } finally {
            a.recycle();
        }


        mLogoView = createImageView(R.drawable.ic_logo_without_centre_dark, size);
        mLogoCentreView = createImageView(R.drawable.ic_logo_centre_dark, size);

        if(color != -1) {
            setColorFilter(color);
        }

        // FrameLayout draws later children on top, so the centre image covers the logo. Both are
        // the same size and centred.
        addView(mLogoView);
        addView(mLogoCentreView);

        // As a clickable view, it takes touches instead of passing them to the views behind it.
        setClickable(true);

        mAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_view_rotate);
        // save default background color

        final Drawable background = getBackground();
        if(background != null) {
            // The cast requires a plain color background when one is set; with no background,
            // transparent is used.
            mDefaultBackgroundColor = ((ColorDrawable) background).getColor();
        } else {
            mDefaultBackgroundColor = Color.TRANSPARENT;
        }
    }

    public void setColorFilter(final int color) {
        mLogoCentreView.setColorFilter(color);
        mLogoView.setColorFilter(color);
    }

    private ImageView createImageView(final int drawable, final int size) {
        final ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawable);
        return imageView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears queued runnables on both attach and detach, so none from an earlier attachment
        // runs later.
        removeCallbacks();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks();
    }

    private void removeCallbacks() {
        removeHideCallback();
        removeShowCallback();
    }

    public void hide() {
        mCallsToShow--;
        // The clamp keeps extra hide calls from pushing the count below zero, which would
        // otherwise need extra show calls to balance.
        mCallsToShow = Math.max(0, mCallsToShow);
        if (mCallsToShow == 0) {
            mDismissed = true;
            removeShowCallback();
            long diff = System.currentTimeMillis() - mStartTime;

            // Example: shown at t=1000 and hidden at t=1200 gives diff 200, below 500, so a hide
            // is posted for 300 ms later. A hide at t=1600 hides at once.
            if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
                // The progress spinner has been shown long enough
                // OR was not shown yet. If it wasn't shown yet,
                // it will just never be shown.

                setVisibility(View.GONE);
                setBackgroundColor(mDefaultBackgroundColor); // reset background color
            } else {
                // The progress spinner is shown, but not long enough,
                // so put a delayed message in to hide it when its been
                // shown long enough.
                if (!mPostedHide) {
                    postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                    mPostedHide = true;
                }
            }
        }
    }

    private void removeShowCallback() {
        removeCallbacks(mDelayedShow);
        mPostedShow = false;
    }

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            // Resetting the start time means a hide that comes before the next show takes effect
            // at once.
            mStartTime = -1;
            setVisibility(View.GONE);
        }
    };

    public void show(final int backgroundColor) {
        // The background is set on every call, including nested ones, so the latest color wins.
        setBackgroundColor(backgroundColor);
        // Only the first call of a batch schedules the show; later calls only raise the count.
        if(mCallsToShow == 0) {
            // Reset the start time.
            mStartTime = -1;
            mDismissed = false;
            removeHideCallback();
            if (!mPostedShow) {
                // Even with a 0 ms delay, the show runs on a later message loop pass, not during
                // this call.
                postDelayed(mDelayedShow, MIN_DELAY);
                mPostedShow = true;
            }
        }
        mCallsToShow++;
    }

    public void show() {
        show(mDefaultBackgroundColor);
    }

    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            mPostedShow = false;
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                setVisibility(View.VISIBLE);
            }
        }
    };

    private void removeHideCallback() {
        removeCallbacks(mDelayedHide);
        mPostedHide = false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Reacts only to changes on this view or its direct parent, and skips the layout editor
        // preview.
        if (!isInEditMode() && (this == changedView || getParent() == changedView) && mLogoCentreView != null) {
            // Null at first, so the first event is always handled; a repeated visibility is
            // ignored, so the animation is not restarted.
            if (mPreviousVisibility == null || visibility != mPreviousVisibility) {
                if (visibility == View.VISIBLE) {
                    mAnimation.setRepeatCount(Animation.INFINITE);
                    mLogoCentreView.startAnimation(mAnimation);
                } else {
                    // With a repeat count of 0, the current turn finishes and the animation stops,
                    // instead of being cut off part way.
                    if (mLogoCentreView.getAnimation() != null)
                        mLogoCentreView.getAnimation().setRepeatCount(0);
                }

                mPreviousVisibility = visibility;
            }
        }
    }
}
