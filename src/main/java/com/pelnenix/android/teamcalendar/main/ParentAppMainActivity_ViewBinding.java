/*
 * Connects the main screen's member list field to the view with id mainMemberList and releases it
 * later. The one-argument constructor searches the activity's whole window. unbind nulls the field
 * and then clears target, so a second call throws.
 */
package com.pelnenix.android.teamcalendar.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

/**
 * Binds the member list of the main screen and clears it on unbind.
 */
public class ParentAppMainActivity_ViewBinding implements Unbinder {
  private ParentAppMainActivity target;

  public ParentAppMainActivity_ViewBinding(ParentAppMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParentAppMainActivity_ViewBinding(ParentAppMainActivity target, View source) {
    this.target = target;

    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.mainMemberList, "field 'mMemberList'", ListView.class);
  }

  @Override
  public void unbind() {
    ParentAppMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberList = null;
  }
}
