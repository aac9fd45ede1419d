package com.pelnenix.android.teamcalendar.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for fragments: inflates and binds the content view. isAlive tells delayed callbacks
 * whether the bound views still exist.
 */
public abstract class ParentAppBaseFragment extends Fragment {

    protected boolean isAlive;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Set only after binding, so a callback that sees isAlive true can use the bound views.
        isAlive = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding; the fragment can outlive its view, and late callbacks must
        // check this flag.
        isAlive = false;
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public abstract int getContentView();
}
