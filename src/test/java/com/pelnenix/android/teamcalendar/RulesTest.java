/*
 * Checks small app rules one at a time, each test independent of the rest. They cover
 * update-interval decisions, the notification mappers' status parsing and their null result for
 * empty data, Storage falling back on corrupt JSON, the string helpers and the view helpers. The
 * last test sends MemberService's seed request to the base class's server and covers its three
 * outcomes.
 */
package com.pelnenix.android.teamcalendar;

import com.pelnenix.android.teamcalendar.entity.InviteeStatus;
import com.pelnenix.android.teamcalendar.repository.UpdateIntervalManager;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarAvailabilityNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarCoachMessageNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.api.mapper.CalendarUpdateNotificationMapper;
import com.pelnenix.android.teamcalendar.repository.api.service.Callback;
import com.pelnenix.android.teamcalendar.repository.api.service.MemberService;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.utils.Utils;
import com.pelnenix.android.teamcalendar.utils.ViewUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.pelnenix.android.teamcalendar.repository.UpdateIntervalManager.UpdateInterval.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths that the app's jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void updateInterval() {
        // IGNORE refuses even a zero timestamp, and FORCE accepts a time 1 ms ago. NORMAL refuses
        // at 4 days and accepts at 6, so its threshold lies between them.
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        assertFalse(UpdateIntervalManager.shouldUpdate(0, IGNORE));
        assertTrue(UpdateIntervalManager.shouldUpdate(now - 1, FORCE));
        assertFalse(UpdateIntervalManager.shouldUpdate(now - 4 * day, NORMAL));
        assertTrue(UpdateIntervalManager.shouldUpdate(now - 6 * day, NORMAL));
    }

    @Test
    public void mappers() {
        CalendarAvailabilityNotificationMapper a = new CalendarAvailabilityNotificationMapper();
        CalendarUpdateNotificationMapper u = new CalendarUpdateNotificationMapper();
        // "going" maps to GOING, while an unknown or missing status gives DEFAULT. The update
        // mapper also accepts a capitalized "Declined". An empty map gives null from all three
        // mappers.
        assertEquals(InviteeStatus.GOING, a.unmap(Map.of("invitee_status", "going")).getStatus());
        assertEquals(InviteeStatus.DEFAULT, a.unmap(Map.of("invitee_status", "maybe")).getStatus());
        assertEquals(InviteeStatus.DEFAULT, a.unmap(Map.of("title", "t")).getStatus());
        assertEquals(InviteeStatus.DECLINED, u.unmap(Map.of("invitee_status", "Declined")).getStatus());
        assertEquals(InviteeStatus.DEFAULT, u.unmap(Map.of("invitee_status", "maybe")).getStatus());
        assertEquals(InviteeStatus.DEFAULT, u.unmap(Map.of("title", "t")).getStatus());
        assertNull(a.unmap(Map.of()));
        assertNull(u.unmap(Map.of()));
        assertNull(new CalendarCoachMessageNotificationMapper().unmap(Map.of()));
    }

    @Test
    public void storageCorruptJson() {
        // All three keys are overwritten with text that is not JSON; each loader must then give an
        // empty list or null instead of throwing.
        Storage.getPreferences().edit().putString("seeds", "oops")
                .putString("notification_history", "oops").putString("utm_campaign", "oops").commit();
        assertTrue(Storage.loadSeeds().isEmpty());
        assertTrue(Storage.loadNotificationMessages().isEmpty());
        assertNull(Storage.loadUtmCampaign());
    }

    @Test
    public void utils() {
        // join skips empty and null parts, so ("a", "", null, "b") gives "a,b" and no parts give
        // "". The List overload skips empty parts the same way.
        assertEquals("", Utils.join(","));
        assertEquals("a", Utils.join(",", "a"));
        assertEquals("a,b", Utils.join(",", "a", "", null, "b"));
        assertEquals("x-y", Utils.join("-", List.of("x", "", "y")));
        // "ČŠŽæ É" becomes "csz e": accents are stripped, letters are lower-cased, æ is dropped
        // and the space is kept.
        assertEquals("csz e", Utils.textToAscii("ČŠŽæ É"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewUtils() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Setting a drawable as background normally copies its padding onto the view, and an
        // InsetDrawable reports its 5 px inset as padding. The helper must keep the view's own
        // padding of 0.
        ViewUtils.setBackgroundKeepPadding(view, new InsetDrawable(new ColorDrawable(Color.RED), 5));
        assertEquals(0, view.getPaddingTop());

        // no line limit set on the view: the caller's two lines are the budget
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // NATIVE graphics mode gives real text widths. A width of 100 px over 2 lines makes a 200
        // px budget: cut must fit in 200 px, and the first cut.length()+1 characters of full must
        // not, so no longer prefix fits.
        text.layout(0, 0, 100, 40);
        String full = "Training on Saturday moves to the main field at nine, bring both kits and water";
        String cut = ViewUtils.cutLongText(text, full, 2);
        assertTrue(cut, text.getPaint().measureText(cut) <= 200
                && text.getPaint().measureText(full.substring(0, cut.length() + 1)) > 200);
    }

    /**
     * The lambda passed to the service always returns true. The callback stores either the Boolean
     * result or the error, and the test waits until one of them is set.
     */
    private Object seed(String email) throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        new MemberService(() -> true).requestSeedByEmail(email, null, new Callback<Boolean>() {
            public void onSuccess(Boolean ok) { r.set(ok); }
            public void onError(Throwable t) { r.set(t); }
        });
        waitUntil(() -> r.get() != null);
        return r.get();
    }

    @Test
    public void seedResponses() throws Exception {
        // A known address gives true and an unknown one false; after failNext(500) the error
        // reaches onError as an IOException.
        assertEquals(true, seed("maja.novak@example.com"));
        assertEquals(false, seed("nobody@example.com"));
        server.failNext(500);
        assertTrue(seed("maja.novak@example.com") instanceof IOException);
    }
}
