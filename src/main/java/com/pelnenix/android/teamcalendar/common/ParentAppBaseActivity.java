package com.pelnenix.android.teamcalendar.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

/**
 * Base for every screen: sets the content view, binds it, sets the title and logs the page load
 * each time the screen is shown.
 */
public abstract class ParentAppBaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView runs inside this onCreate, before subclass fields are set, so it must not
        // depend on them.
        setContentView(getContentView());
        // Bound right after the content view is set, so subclasses can use their views once
        // super.onCreate returns.
        mUnbinder = ButterKnife.bind(this);

        if (getTitleRes() != 0) {
            setTitle(getTitleRes());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on creation, so coming back to a screen counts as
        // another page load.
        LogUtils.onContentView(logPageLoad());
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields, so a subclass must not use them after this
        // point.
        mUnbinder.unbind();
        super.onDestroy();
    }

    public abstract int getContentView();

    public abstract LogEvent logPageLoad();

    /**
     * 0 leaves the title as it is.
     */
    public int getTitleRes() {
        return 0;
    }
}
