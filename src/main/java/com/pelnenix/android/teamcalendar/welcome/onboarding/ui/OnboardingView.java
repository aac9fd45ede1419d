/*
 * Displays one onboarding row: an icon, a label and an animation image taken from an
 * OnboardingItem, plus a line whose width is randomized per instance. Every constructor funnels
 * into the three-argument one, which inflates the row layout into this RelativeLayout and binds
 * the fields. startAnimation fades the animation image in after a delay chosen by the caller.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.animations.AlphaVisibilityAnimation;
import com.pelnenix.android.teamcalendar.welcome.onboarding.data.OnboardingItem;

import java.util.Random;

public class OnboardingView extends RelativeLayout {

    @BindView(R.id.onboardingRowImage)
    ImageView mImageView;

    @BindView(R.id.onboardingRowLabel)
    TextView mLabelView;

    @BindView(R.id.onboardingRowAnimation)
    ImageView mAnimationView;

    @BindView(R.id.onboardingRowLine)
    View mLineView;

    @BindDimen(R.dimen.onboarding_label_width)
    int mLabelWidth;

    public OnboardingView(Context context) {
        this(context, null);
    }

    public OnboardingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because binding fills mLineView and mLabelWidth. The line then gets
        // a width from three quarters of the label width up to just under the full width: a 200 px
        // label gives nextInt(50) + 150, so 150 to 199 px. A label narrower than 4 px makes
        // nextInt(0) throw.
        init(context);

        // Set random width for line
        mLineView.getLayoutParams().width = new Random().nextInt(mLabelWidth / 4) + mLabelWidth / 4 * 3;
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_onboarding_row, this);
        ButterKnife.bind(this);
    }

    public void setOnboardingItem(OnboardingItem item) {
        mImageView.setImageResource(item.getImageRes());
        mLabelView.setText(item.getLabelRes());
        mAnimationView.setImageResource(item.getAnimationRes());
    }

    /**
     * The 200 ms fade is posted on the animation view's own queue and starts once delayMillis has
     * passed.
     */
    public void startAnimation(int delayMillis) {
        mAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlphaVisibilityAnimation(mAnimationView, 200, View.VISIBLE).start();
            }
        }, delayMillis);
    }
}
