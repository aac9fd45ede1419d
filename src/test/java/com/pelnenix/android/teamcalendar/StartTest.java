/*
 * Starts the launcher and deep-link activities with Robolectric and follows the intent each one
 * starts. A fresh install goes to WelcomeActivity, and stored seeds go to main without a seed
 * extra. A deep link passes through the launcher to main, carrying the link's seed. The start
 * helper also requires each of these activities to finish itself after starting the next one.
 */
package com.pelnenix.android.teamcalendar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelnenix.android.teamcalendar.deeplinking.DeepLinkActivity;
import com.pelnenix.android.teamcalendar.entity.MemberProfile;
import com.pelnenix.android.teamcalendar.main.ParentAppMainActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * A null intent launches the activity without extras; the returned intent is the one it
     * started.
     */
    private Intent start(Class<? extends Activity> type, Intent intent) {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensOnboarding() {
        assertEquals(WelcomeActivity.class.getName(), start(LauncherActivity.class, null).getComponent().getClassName());
    }

    @Test
    public void storedSeedsOpenMain() {
        // One stored seed, even with an empty member list, is enough to skip onboarding.
        Storage.saveSeed("maja-1", new ArrayList<MemberProfile>());
        Intent main = start(LauncherActivity.class, null);
        assertEquals(ParentAppMainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("seed"));
    }

    @Test
    public void deepLinkOpensMainWithSeed() {
        // The intent the deep-link activity starts is fed back into the launcher, so the link's
        // seed "abc1" has to survive both hops to arrive as the "seed" extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("spl://pelnenix.com?seed=abc1"));
        Intent launcher = start(DeepLinkActivity.class, link);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        Intent main = start(LauncherActivity.class, launcher);
        assertEquals(ParentAppMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("abc1", main.getStringExtra("seed"));
    }
}
