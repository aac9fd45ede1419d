package com.pelnenix.android.teamcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnenix.android.teamcalendar.main.ParentAppMainActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.welcome.WelcomeActivity;

/**
 * Entry point of the app and target of the deep link: routes to the main screen or to the
 * onboarding, then finishes.
 */
public class LauncherActivity extends Activity {

    private static final String ARG_SEED = "seed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The deep link delegate passes the link's query parameters as string extras.
        String seed = getIntent().getStringExtra(ARG_SEED);
        // A seed from the link comes before stored ones, so a new link is always passed on to be
        // verified.
        if (seed != null) {
            startActivity(ParentAppMainActivity.newInstance(this, seed));
        } else if (!Storage.loadSeeds().isEmpty()) {
            startActivity(ParentAppMainActivity.newInstance(this, null));
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        // Finished so that Back from the next screen does not come back here.
        finish();
    }
}
