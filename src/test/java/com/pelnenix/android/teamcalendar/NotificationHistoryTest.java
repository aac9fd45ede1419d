/*
 * Checks the notification history screen with two messages stored before it opens. The list is
 * expected newest first, and a tap opens the schedule page for that message's link. A long press
 * offers a delete that removes the message both from the list and from storage.
 */
package com.pelnenix.android.teamcalendar;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TwoLineListItem;

import com.pelnenix.android.teamcalendar.notificationhistory.NotificationMessageHistoryActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;
import com.pelnenix.android.teamcalendar.schedule.ScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationHistoryTest extends AppTestBase {

    private NotificationMessageHistoryActivity history;
    private ListView list;

    @Before
    public void open() {
        // The messages are saved oldest first, so a newest-first list puts the second message at
        // the top.
        Storage.saveNotificationMessage(new NotificationMessage("calendar_update", "Old", "a", "http://localhost/old", null));
        Storage.saveNotificationMessage(new NotificationMessage("calendar_coach_message", "New", "b", "http://localhost/new", null));
        history = Robolectric.buildActivity(NotificationMessageHistoryActivity.class, NotificationMessageHistoryActivity
                .newInstance(RuntimeEnvironment.getApplication(), "home", null)).setup().get();
        list = history.findViewById(R.id.notificationHistoryList);
        // Idling lets the list build its rows before the tests read its children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each row is a TwoLineListItem whose first line holds the title.
     */
    private String title(int i) {
        return ((TwoLineListItem) list.getChildAt(i)).getText1().getText().toString();
    }

    @Test
    public void listsNewestFirst() {
        assertEquals(2, list.getChildCount());
        assertEquals("New", title(0));
        assertEquals("Old", title(1));
    }

    @Test
    public void tapOpensLink() {
        // Row 1 is the older message, so its link is the one expected in the started intent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/old", intent.getStringExtra("url"));
    }

    @Test
    public void deleteRemovesMessage() {
        // Long-pressing the top row, the newest message, opens a popup whose first item is delete;
        // calling its listener directly and idling removes that message.
        list.getChildAt(0).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(history.getString(R.string.notification_history_delete), popup.getMenu().getItem(0).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("Old", title(0));
        // Afterwards, storage holds only the older message.
        List<NotificationMessage> stored = Storage.loadNotificationMessages();
        assertEquals(1, stored.size());
        assertEquals("Old", stored.get(0).getTitle());
    }
}
