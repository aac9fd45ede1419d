/*
 * Wires a TutorialActivity to its layout. The constructor looks up the header, item container and
 * both buttons, stores them in the activity's fields, and attaches click listeners that call the
 * activity's handlers. unbind reverses this, clearing the fields and listeners, and may run only
 * once.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View view2131231146;

  private View view2131231147;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the given field description, when the id is missing or
    // the view has the wrong type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tutorialHeader, "field 'mHeaderView'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.tutorialItemContainer, "field 'mItemContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tutorialPrimaryButton, "field 'mPrimaryButton' and method 'handlePrimaryButtonClick'");
    target.mPrimaryButton = Utils.castView(view, R.id.tutorialPrimaryButton, "field 'mPrimaryButton'", Button.class);
    view2131231146 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap normally runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePrimaryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorialSecondaryButton, "field 'mSecondaryButton' and method 'handleSecondaryButtonClick'");
    target.mSecondaryButton = Utils.castView(view, R.id.tutorialSecondaryButton, "field 'mSecondaryButton'", Button.class);
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSecondaryButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mItemContainer = null;
    target.mPrimaryButton = null;
    target.mSecondaryButton = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131231146.setOnClickListener(null);
    view2131231146 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
  }
}
