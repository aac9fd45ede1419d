/*
 * Drives the welcome screen's onboarding pager under Robolectric. Each test opens a fresh
 * WelcomeActivity, moves the pager with the Next button or a tap, and checks three things
 * together: the page index, the selected indicator dot and the button label. The get-started tests
 * jump to the last page, click, and read the next started activity. Its target depends on whether
 * the stored UTM campaign carries a seed. The last test builds one onboarding row view on its own
 * and checks its two images, its label and its timed fade-in.
 */
package com.pelnenix.android.teamcalendar;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnenix.android.teamcalendar.data.UtmCampaign;
import com.pelnenix.android.teamcalendar.main.ParentAppMainActivity;
import com.pelnenix.android.teamcalendar.repository.local.Storage;
import com.pelnenix.android.teamcalendar.tutorial.AddMemberTutorialActivity;
import com.pelnenix.android.teamcalendar.welcome.WelcomeActivity;
import com.pelnenix.android.teamcalendar.welcome.onboarding.data.OnboardingItem;
import com.pelnenix.android.teamcalendar.welcome.onboarding.ui.OnboardingView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnboardingTest extends AppTestBase {

    /**
     * Replaced in open() before every test; pager and next are views of this instance, so they are
     * never reused across tests.
     */
    private WelcomeActivity activity;
    private ViewPager pager;
    private TextView next;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and are laid out before the lookups below.
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.onboardingViewPager);
        next = activity.findViewById(R.id.onboardingNextButton);
    }

    private void click() {
        next.performClick();
        // Idling the main looper runs work that the click handler posted, such as a page change or
        // an activity start; without it the assertions could still see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * page is a zero-based pager index and label a string resource id. Only the first three
     * indicator children are checked, so this helper assumes three slides; for page 1, dots 0 and
     * 2 must be unselected and dot 1 selected.
     */
    private void assertPage(int page, int label) {
        assertEquals(page, pager.getCurrentItem());
        ViewGroup dots = activity.findViewById(R.id.onboardingSlideIndicator);
        for (int i = 0; i < 3; i++) assertEquals(i == page, dots.getChildAt(i).isSelected());
        assertEquals(activity.getString(label), next.getText().toString());
    }

    @Test
    public void nextWalksSlides() {
        // Pages 0 and 1 show the Next label; only the last page switches to the get-started label.
        assertEquals(3, pager.getAdapter().getCount());
        assertPage(0, R.string.onboarding_next);
        click();
        assertPage(1, R.string.onboarding_next);
        click();
        assertPage(2, R.string.onboarding_get_started);
    }

    @Test
    public void tapAdvances() {
        // A down and an up 50 ms apart at the same point form one tap. The looper is then advanced
        // past the double-tap timeout plus 100 ms, so any handling that waits out the double-tap
        // window has run before the page is checked.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        assertPage(1, R.string.onboarding_next);
    }

    private Intent getStarted() {
        // false jumps straight to the last page without a smooth scroll, so the click that follows
        // lands on the get-started state; the shadow returns null if no activity was started.
        pager.setCurrentItem(2, false);
        click();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getStartedOpensTutorial() {
        assertEquals(AddMemberTutorialActivity.class.getName(), getStarted().getComponent().getClassName());
        // With no stored campaign the tutorial opens while the welcome screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void seedlessCampaignOpensTutorial() {
        // A campaign whose seed is null leads to the same tutorial as having no campaign at all.
        Storage.saveUtmCampaign(new UtmCampaign("news", "spring", null));
        assertEquals(AddMemberTutorialActivity.class.getName(), getStarted().getComponent().getClassName());
    }

    @Test
    public void referrerSeedOpensMain() {
        // With a seed, main opens with that seed as the "seed" extra, the welcome screen finishes,
        // and one referrer-seed event is logged with the campaign and source.
        Storage.saveUtmCampaign(new UtmCampaign("news", "spring", "maja-1"));
        Intent intent = getStarted();
        assertEquals(ParentAppMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("maja-1", intent.getStringExtra("seed"));
        assertTrue(activity.isFinishing());
        assertTrue(analytics().contains(
                "logEvent event_referrer_seed {utm_campaign=spring, utm_source=news}"));
    }

    @Test
    public void rowViewFadesIn() {
        // The row is tested outside the pager; setContentView attaches it to the window so that
        // its animation can run on the looper.
        OnboardingView row = new OnboardingView(activity);
        activity.setContentView(row);
        row.setOnboardingItem(new OnboardingItem(R.drawable.tutorial_email,
                R.string.onboarding_next, R.drawable.tutorial_inbox));
        ImageView image = row.findViewById(R.id.onboardingRowImage);
        ImageView anim = row.findViewById(R.id.onboardingRowAnimation);
        assertEquals(R.drawable.tutorial_email, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tutorial_inbox, shadowOf(anim.getDrawable()).getCreatedFromResId());
        // The label shows the text of the string id passed as the item's second argument.
        assertEquals("Next", ((TextView) row.findViewById(R.id.onboardingRowLabel)).getText().toString());
        // After the call with 500, the overlay is still invisible at 400 ms and fully visible with
        // alpha 1 at 800 ms, so the change happens between the two checks.
        row.startAnimation(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.INVISIBLE, anim.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals(1f, anim.getAlpha(), 0.01f);
    }
}
