/*
 * Connects AddMemberFragment to its inflated layout. The constructor finds each required view by
 * id, casts it, stores it in the fragment's fields and attaches listeners that forward clicks to
 * the fragment's handlers. unbind reverses this: it nulls the fields, detaches the listeners and
 * drops the target. It may be called only once per binding.
 */
package com.pelnenix.android.teamcalendar.addmember;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnenix.android.teamcalendar.R;

public class AddMemberFragment_ViewBinding implements Unbinder {
  private AddMemberFragment target;

  /**
   * The three button views are kept only so unbind can remove their listeners.
   */
  private View contactCoachButtonView;

  private View confirmButtonView;

  private View openEmailAppButtonView;

  public AddMemberFragment_ViewBinding(final AddMemberFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure raised when the id is absent or has the wrong
    // type.
    target.mEmailInputView = Utils.findRequiredViewAsType(source, R.id.addMemberEmail, "field 'mEmailInputView'", EditText.class);
    target.mEmailInputWrapper = Utils.findRequiredViewAsType(source, R.id.addMemberEmailWrapper, "field 'mEmailInputWrapper'", TextInputLayout.class);
    target.mInputLayout = Utils.findRequiredView(source, R.id.addMemberInputLayout, "field 'mInputLayout'");
    target.mProgressLayout = Utils.findRequiredView(source, R.id.addMemberProgressLayout, "field 'mProgressLayout'");
    target.mSuccessLayout = Utils.findRequiredView(source, R.id.addMemberSuccessLayout, "field 'mSuccessLayout'");
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.addMemberContactCoachButton, "field 'mContactCoachButton' and method 'handleContactCoachClick'");
    target.mContactCoachButton = Utils.castView(view, R.id.addMemberContactCoachButton, "field 'mContactCoachButton'", Button.class);
    contactCoachButtonView = view;
    // Rapid repeated taps are filtered out before handleContactCoachClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleContactCoachClick();
      }
    });
    target.mContactCoachLinkView = Utils.findRequiredViewAsType(source, R.id.addMemberContactCoachInformation, "field 'mContactCoachLinkView'", TextView.class);
    // The confirm button has no field; it gets only a click listener and a long-click listener.
    view = Utils.findRequiredView(source, R.id.addMemberConfirmButton, "method 'handleConfirmClick' and method 'debugSeed'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleConfirmClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's return value is passed straight back, so debugSeed returning false leaves
        // the long press unconsumed.
        return target.debugSeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.addMemberOpenEmailAppButton, "method 'handleOpenEmailApp'");
    openEmailAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOpenEmailApp();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberFragment target = this.target;
    // Clearing the target first makes a second call fail here rather than dereference null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailInputView = null;
    target.mEmailInputWrapper = null;
    target.mInputLayout = null;
    target.mProgressLayout = null;
    target.mSuccessLayout = null;
    target.mContactCoachButton = null;
    target.mContactCoachLinkView = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // alive.
    contactCoachButtonView.setOnClickListener(null);
    contactCoachButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView.setOnLongClickListener(null);
    confirmButtonView = null;
    openEmailAppButtonView.setOnClickListener(null);
    openEmailAppButtonView = null;
  }
}
