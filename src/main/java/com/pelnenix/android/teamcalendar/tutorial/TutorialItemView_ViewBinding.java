/*
 * Binds a TutorialItemView's image, label and order views, and resolves the green colour once, at
 * bind time. unbind clears the view fields and throws if called a second time.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

public class TutorialItemView_ViewBinding implements Unbinder {
  private TutorialItemView target;

  public TutorialItemView_ViewBinding(TutorialItemView target) {
    // The view serves as its own search root, since it inflates its children into itself.
    this(target, target);
  }

  public TutorialItemView_ViewBinding(TutorialItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.tutorialItemImage, "field 'mImageView'", ImageView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.tutorialItemLabel, "field 'mLabelView'", TextView.class);
    target.mOrderView = Utils.findRequiredViewAsType(source, R.id.tutorialItemOrder, "field 'mOrderView'", AppCompatTextView.class);
    // The colour is read once here from the view's context. unbind leaves this int alone and
    // clears only the view fields.
    target.mColorGreen = ContextCompat.getColor(source.getContext(), R.color.green);
  }

  @Override
  public void unbind() {
    TutorialItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLabelView = null;
    target.mOrderView = null;
  }
}
