/*
 * Runs the onboarding pager. When a page is selected, its dot in the indicator is marked, the
 * button label switches on the last page, and that slide's animation starts; the first slide
 * animates after a one-second delay. The next button and a confirmed single tap on the pager both
 * advance one page, and on the last page they finish onboarding instead. Finishing opens the
 * member tutorial, or, when a stored UTM campaign carries a seed, it logs a referrer event, opens
 * the main screen with that seed and closes the welcome activity.
 */
package com.pelnenix.android.teamcalendar.welcome.onboarding.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseFragment;
import com.pelnenix.android.teamcalendar.data.UtmCampaign;
import com.pelnenix.android.teamcalendar.main.ParentAppMainActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.tutorial.AddMemberTutorialActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;
import com.pelnenix.android.teamcalendar.utils.Utils;
import com.pelnenix.android.teamcalendar.welcome.onboarding.OnboardingAnimationFragment;
import com.pelnenix.android.teamcalendar.welcome.ui.OnboardingFragmentAdapter;

public class OnboardingFragment extends ParentAppBaseFragment {

    @BindView(R.id.onboardingViewPager)
    ViewPager mOnboardingViewPager;
    @BindView(R.id.onboardingSlideIndicator)
    ViewGroup mOnboardingStepIndicator;
    @BindView(R.id.onboardingNextButton)
    TextView mNextButton;

    @Override
    public int getContentView() {
        return R.layout.fragment_onboarding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mOnboardingViewPager.setAdapter(new OnboardingFragmentAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side alive, so slide fragments and their animated state
        // survive swiping.
        mOnboardingViewPager.setOffscreenPageLimit(3);
        mOnboardingViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator's child count stands in for the page count here, so the layout
                // must hold one dot per page; position count - 1 counts as the last page.
                int count = mOnboardingStepIndicator.getChildCount();
                for (int i = 0; i < count; i++) {
                    mOnboardingStepIndicator.getChildAt(i).setSelected(i == position);
                }

                animateSlide(position);

                if (position != count - 1) {
                    mNextButton.setText(R.string.onboarding_next);
                } else {
                    mNextButton.setText(R.string.onboarding_get_started);
                }
            }
        });
        // onPageSelected does not fire for the initial page, so the first dot is selected by hand.
        mOnboardingStepIndicator.getChildAt(0).setSelected(true);

        // Start animation for first slide after a delay.
        mOnboardingViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // animateSlide checks isAlive, so if the fragment goes away during the delay,
                // nothing is animated.
                animateSlide(0);
            }
        }, 1000);

        setViewPagerOnClickListener();
    }

    private void setViewPagerOnClickListener() {
        // onTouch returns false, so the ViewPager still gets every event and can swipe while the
        // detector only watches for taps. onSingleTapConfirmed waits until a double tap has been
        // ruled out.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new TapGestureListener());
        mOnboardingViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @OnClick(R.id.onboardingNextButton)
    void handleNextClick() {
        nextPage();
    }

    private void nextPage() {
        // For example, with 4 pages, positions 0 to 2 smooth-scroll forward and position 3 calls
        // getStarted.
        int count = mOnboardingViewPager.getAdapter().getCount();
        int position = mOnboardingViewPager.getCurrentItem();
        if (position < count - 1) {
            mOnboardingViewPager.setCurrentItem(position + 1, true);
        } else {
            getStarted();
        }
    }

    private void getStarted() {
        UtmCampaign campaign = Storage.loadUtmCampaign();
        if (campaign == null || TextUtils.isEmpty(campaign.getSeed())) {
            // normal flow
            startActivity(AddMemberTutorialActivity.newInstance(getContext()));

        } else {
            // referrer seed present, open main screen with it
            LogUtils.onEvent(LogEvent.EventL.REFERRER_SEED.toEvent()
                    .param("utm_source", campaign.getSource())
                    .param("utm_campaign", campaign.getCampaign()));

            startActivity(ParentAppMainActivity.newInstance(getContext(), campaign.getSeed()));
            // Only the seed path finishes the activity; the normal flow leaves it in place.
            getActivity().finish();
        }
    }

    private void animateSlide(int position) {
        if (!isAlive) return; // fragment no longer visible

        // Looks up the page's fragment through the child fragment manager. A null result, or a
        // page that is not an OnboardingAnimationFragment, is skipped.
        Fragment fragment = Utils.getFragmentFromViewPager(getChildFragmentManager(), mOnboardingViewPager, position);
        if (fragment instanceof OnboardingAnimationFragment) {
            ((OnboardingAnimationFragment) fragment).animate();
        }
    }

    /**
     * Returning true marks the tap as handled by the detector. The pager still receives the touch
     * because onTouch returns false.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            nextPage();
            return true;
        }
    }
}
