/*
 * Binds WelcomeActivity's button container to the view with id welcomeInitialButtonsLayout. By
 * default the search starts from the window's decor view, and unbind clears the field again.
 */
package com.pelnenix.android.teamcalendar.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mButtonContainer = Utils.findRequiredView(source, R.id.welcomeInitialButtonsLayout, "field 'mButtonContainer'");
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonContainer = null;
  }
}
