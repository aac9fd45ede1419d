/*
 * Hosts the onboarding flow. On a fresh start it places an OnboardingFragment in the fragment
 * container, and it shows the initial button layout only while the fragment back stack is empty.
 * It listens for back stack changes from onCreate onward, and after recreation it applies the
 * visibility directly from the restored back stack.
 */
package com.pelnenix.android.teamcalendar.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.welcome.onboarding.ui.OnboardingFragment;

/**
 * Welcome screen hosting the onboarding slides.
 */
public class WelcomeActivity extends ParentAppBaseActivity implements FragmentManager.OnBackStackChangedListener {

    @BindView(R.id.welcomeInitialButtonsLayout)
    protected View mButtonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The replace below is not added to the back stack, so the count stays at zero and the
        // buttons start visible.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState != null) {
            // handle changes after rotation
            handleBackStackChanged();
        }

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.welcomeFragmentContainer, new OnboardingFragment())
                    .commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        handleBackStackChanged();
    }

    private void handleBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // top fragment, show initial buttons
            mButtonContainer.setVisibility(View.VISIBLE);
        } else {
            // middle none-initial fragments, hide initial buttons
            mButtonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public LogEvent logPageLoad() {
        return LogEvent.PageLoad.ONBOARDING.toEvent();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }
}
