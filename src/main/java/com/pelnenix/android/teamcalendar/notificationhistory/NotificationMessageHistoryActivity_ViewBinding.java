/*
 * Binds the history list and the empty text to the activity's fields and routes list clicks to its
 * handlers. An item click passes its position to onMessageClick, and a long click passes the row
 * view and position to onMessageLongClick, whose result decides whether the long press is
 * consumed. unbind clears both fields and both listeners, and it throws if called a second time.
 */
package com.pelnenix.android.teamcalendar.notificationhistory;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenix.android.teamcalendar.R;

/**
 * Binds the message list with its item click and long click handlers, and the empty text.
 */
public class NotificationMessageHistoryActivity_ViewBinding implements Unbinder {
  private NotificationMessageHistoryActivity target;

  /**
   * Keeps the list view so unbind can still remove its listeners after the activity's field has
   * been nulled.
   */
  private View view2131231100;

  public NotificationMessageHistoryActivity_ViewBinding(NotificationMessageHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationMessageHistoryActivity_ViewBinding(final NotificationMessageHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notificationHistoryList, "field 'mMessageList' and methods 'onMessageClick' and 'onMessageLongClick'");
    target.mMessageList = Utils.castView(view, R.id.notificationHistoryList, "field 'mMessageList'", ListView.class);
    view2131231100 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onMessageClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        return target.onMessageLongClick(p1, p2);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.notificationHistoryEmpty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationMessageHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listeners, which works because the list view is still held
    // in its own field.
    target.mMessageList = null;
    target.mEmptyView = null;

    ((AdapterView<?>) view2131231100).setOnItemClickListener(null);
    ((AdapterView<?>) view2131231100).setOnItemLongClickListener(null);
    view2131231100 = null;
  }
}
