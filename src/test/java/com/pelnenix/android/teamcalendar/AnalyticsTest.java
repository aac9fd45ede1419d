/*
 * Opens the add-member tutorial and sends one custom event, then checks the analytics log lines
 * for a page view, the tutorial page event and the event with its two parameters. containsAll
 * ignores order and extra lines, and on failure the message prints the whole log.
 */
package com.pelnenix.android.teamcalendar;

import com.pelnenix.android.teamcalendar.tutorial.AddMemberTutorialActivity;
import com.pelnenix.android.teamcalendar.utils.LogEvent;
import com.pelnenix.android.teamcalendar.utils.LogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 13: page loads and events reach the analytics stand-in. */
public class AnalyticsTest extends AppTestBase {

    @Test
    public void pageLoadAndEvent() {
        Robolectric.buildActivity(AddMemberTutorialActivity.class).setup();
        LogUtils.onEvent(LogEvent.EventL.REFERRER_SEED.toEvent().param("seed", "s1").param("n", 2));
        assertTrue(analytics().toString(), analytics().containsAll(List.of("onPageView",
                "logEvent page_tutorial_add_member", "logEvent event_referrer_seed {n=2, seed=s1}")));
    }
}
