/*
 * Shows the push messages kept in Storage in reverse order, with an empty-state text when there
 * are none. Tapping a message that has a link opens the schedule screen on it. A long press offers
 * a delete that removes the message from storage and from the adapter. Each intent that reaches
 * the screen, including one delivered to a running instance, logs a notification click when it
 * carries a notification type. Every resume logs a page load together with where the screen was
 * opened from.
 */
package com.pelnenix.android.teamcalendar.notificationhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseActivity;
import com.pelnenix.android.teamcalendar.helpers.ListArrayAdapter;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/**
 * Lists the stored push messages, newest first.
 */
public class NotificationMessageHistoryActivity extends ParentAppBaseActivity {

    /**
     * Extra keys; "from" is also the name of the parameter logged with the page load.
     */
    private static final String ARG_OPENED_FROM = "from";
    private static final String ARG_NOTIFICATION_TYPE = "notification_type";

    @BindView(R.id.notificationHistoryList)
    ListView mMessageList;
    @BindView(R.id.notificationHistoryEmpty)
    TextView mEmptyView;

    /**
     * Row positions from the list's clicks index this adapter directly, so its order must match
     * the rows shown.
     */
    private ListArrayAdapter<NotificationMessage, TwoLineListItem> mAdapter;

    /**
     * @param notificationType the type of the notification that opened the screen, or null
     */
    public static Intent newInstance(Context context, String from, String notificationType) {
        Intent intent = new Intent(context, NotificationMessageHistoryActivity.class);
        intent.putExtra(ARG_OPENED_FROM, from);
        // A null type is stored as null, which parseIntent treats as not opened from a
        // notification.
        intent.putExtra(ARG_NOTIFICATION_TYPE, notificationType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the notification click of the starting intent; onNewIntent does the same for later
        // intents.
        parseIntent(getIntent());

        List<NotificationMessage> messages = Storage.loadNotificationMessages();
        // Reverses the loaded list in place, which needs a modifiable list; the adapter shows this
        // order, so the message stored last becomes row 0.
        Collections.reverse(messages);
        mAdapter = new ListArrayAdapter<NotificationMessage, TwoLineListItem>(this, messages) {
            @Override
            public TwoLineListItem createView(Context context) {
                // Inflated with the list as parent but not attached, so the row gets the list's
                // layout params; the cast relies on the platform layout's root being a
                // TwoLineListItem.
                return (TwoLineListItem) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, mMessageList, false);
            }

            @Override
            public void bindData(NotificationMessage message, TwoLineListItem view) {
                view.getText1().setText(message.getTitle());
                view.getText2().setText(message.getBody());
            }
        };
        // The list hides itself and shows the empty text whenever the adapter has no items,
        // including after the last one is deleted.
        mMessageList.setEmptyView(mEmptyView);
        mMessageList.setAdapter(mAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not updated here, so logPageLoad keeps reading the "from" of the intent
        // that created the screen.
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        String notificationType = intent.getStringExtra(ARG_NOTIFICATION_TYPE);

        // Log a notification click if this intent was opened from a notification
        if (notificationType != null) {
            LogUtils.onEvent(LogEvent.EventL.NOTIFICATION_CLICKED.toEvent().param("type", notificationType));
        }
    }

    void onMessageClick(int position) {
        // The position indexes the adapter directly; a message without a link does nothing when
        // tapped.
        String link = mAdapter.getItem(position).getLink();
        if (link != null) {
            startActivity(ScheduleActivity.newInstance(this, link, LogEvent.FROM_NOTIFICATION_HISTORY));
        }
    }

    boolean onMessageLongClick(View row, int position) {
        final NotificationMessage message = mAdapter.getItem(position);
        // Anchored to the long-pressed row.
        PopupMenu popupMenu = Utils.createPopupMenu(this, row);
        popupMenu.getMenu().add(R.string.notification_history_delete);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Deletes from storage first and then from the adapter by the captured message
                // object, so the right entry goes even if positions have shifted since the menu
                // opened.
                Storage.deleteNotificationMessage(message);
                mAdapter.remove(message);
                return true;
            }
        });
        popupMenu.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public LogEvent logPageLoad() {
        // Logged on every resume with the "from" of the starting intent; a missing value is passed
        // on as null.
        return LogEvent.PageLoad.NOTIFICATION_HISTORY.toEvent()
                .param("from", getIntent().getStringExtra(ARG_OPENED_FROM));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_notification_history;
    }

    @Override
    public int getTitleRes() {
        return R.string.activity_notification_history_title;
    }
}
