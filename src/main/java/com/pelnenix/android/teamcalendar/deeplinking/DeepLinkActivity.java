package com.pelnenix.android.teamcalendar.deeplinking;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the app's links (spl://pelnenix.com) and hands them to the deep link delegate.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finished right after dispatching, so this screen never stays in the back stack.
        new DeepLinkDelegate(new SampleModuleRegistry()).dispatchFrom(this);
        finish();
    }
}
