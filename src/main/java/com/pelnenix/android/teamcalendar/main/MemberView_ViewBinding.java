/*
 * ButterKnife binding for MemberView. The constructor looks up four display views and four buttons
 * inside source. It assigns the views and the pixel padding to the target's fields, and routes
 * each button's clicks through a debouncing listener to MemberView.onClick. unbind reverses this
 * by clearing those fields and click listeners, and it may be called only once.
 */
package com.pelnenix.android.teamcalendar.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class MemberView_ViewBinding implements Unbinder {
  private MemberView target;

  private View viewScheduleButton;

  private View viewAttendanceButton;

  private View viewProfileButton;

  private View viewContactsButton;

  public MemberView_ViewBinding(MemberView target) {
    // The one-argument form uses the MemberView itself as the root to search.
    this(target, target);
  }

  public MemberView_ViewBinding(final MemberView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mMemberViewIcon = Utils.findRequiredViewAsType(source, R.id.memberViewIcon, "field 'mMemberViewIcon'", ImageView.class);
    target.mMemberViewIconLetter = Utils.findRequiredViewAsType(source, R.id.memberViewIconLetter, "field 'mMemberViewIconLetter'", TextView.class);
    target.mMemberViewName = Utils.findRequiredViewAsType(source, R.id.memberViewName, "field 'mMemberViewName'", TextView.class);
    target.mMemberViewClubs = Utils.findRequiredViewAsType(source, R.id.memberViewClubs, "field 'mMemberViewClubs'", TextView.class);
    // Each button is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.memberViewScheduleButton, "method 'onClick'");
    viewScheduleButton = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick double taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberViewAttendanceButton, "method 'onClick'");
    viewAttendanceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberViewProfileButton, "method 'onClick'");
    viewProfileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberViewContactsButton, "method 'onClick'");
    viewContactsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Resolved to whole pixels here. MemberView.init reads it right after binding.
    target.mPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium);
  }

  @Override
  public void unbind() {
    MemberView target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberViewIcon = null;
    target.mMemberViewIconLetter = null;
    target.mMemberViewName = null;
    target.mMemberViewClubs = null;

    // Removing the listeners drops the anonymous classes' references to target.
    viewScheduleButton.setOnClickListener(null);
    viewScheduleButton = null;
    viewAttendanceButton.setOnClickListener(null);
    viewAttendanceButton = null;
    viewProfileButton.setOnClickListener(null);
    viewProfileButton = null;
    viewContactsButton.setOnClickListener(null);
    viewContactsButton = null;
  }
}
