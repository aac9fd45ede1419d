/*
 * Builds each custom view of the library in code under Robolectric, with native graphics so
 * drawing lands in real bitmaps, and checks what it shows, how it tints and how it answers
 * touches, keys and the main looper. The helpers serve every test: attrs turns id/value pairs into
 * an AttributeSet as a layout would, tint builds the filter the colour views are compared against,
 * touch makes single-pointer events at a chosen x, and idle runs queued main-looper work. JUnit
 * makes a new instance per test, so each test gets its own activity and themed context.
 */
package com.pelnenix.android.library.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pelnenix.android.library.data.ShadowDrawable;
import com.pelnenix.android.library.sportlyzerlibrary.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

/** Each view of the library, built in code with its attributes read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * A started activity gives the views a window, so the layout tests can attach them with
     * setContentView and let them take focus.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Views built on this context read the AppCompat light theme; the layout test uses the app's
     * own theme instead.
     */
    private final Context context = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);

    /** Pairs of attribute id and value. */
    private static AttributeSet attrs(Object... pairs) {
        // Arguments must alternate an Integer attribute id and a String value: an odd count
        // overruns the array at pairs[i + 1], and a wrong type throws ClassCastException. With no
        // arguments the set is empty, which still routes construction through the
        // attribute-reading constructor.
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * assertEquals on PorterDuffColorFilter compares both colour and mode, so the views must set
     * SRC_ATOP with exactly this colour.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Down and event times are 0 and y is fixed at 20, inside the 40 px high fields used below;
     * only x varies, which decides whether a tap lands on the right-hand clear icon.
     */
    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 20, 0);
    }

    private static void idle() {
        // Robolectric queues main-looper work instead of running it at once, so posted view
        // updates and delayed hides take effect only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearableEditTextShowsIconWithTextAndClearsOnTap() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear icon is
        // expected once there is text.
        ClearableEditText field = new ClearableEditText(context);
        int[] cleared = {0};
        field.setListener(() -> cleared[0]++);
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("ann");
        assertNotNull(field.getCompoundDrawables()[2]);

        // Layout gives the field a 200 px width, so x = 195 falls in its rightmost pixels, where
        // the icon sits.
        field.layout(0, 0, 200, 40);
        field.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 195));
        assertEquals("", field.getText().toString());
        assertEquals(1, cleared[0]);
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void touchAwayFromClearIconGoesToOwnListener() {
        ClearableEditText field = new ClearableEditText(context);
        boolean[] heard = {false};
        // The listener returns true and consumes the event; the test only checks that an ACTION_UP
        // at x = 20, far left of the icon, still reaches it and leaves the text alone.
        field.setOnTouchListener((v, e) -> heard[0] = true);
        field.setText("ann");
        field.layout(0, 0, 200, 40);
        field.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20));
        assertEquals("ann", field.getText().toString());
        assertTrue(heard[0]);
    }

    @Test
    public void clearableEditTextsFromALayoutTakeFocusOnTapAndHideIconWhenItLeaves() {
        // The two-argument constructor with the app theme mirrors inflation from a layout.
        Context themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        ClearableEditText first = new ClearableEditText(themed, attrs());
        ClearableEditText second = new ClearableEditText(themed, attrs());
        List<Boolean> heard = new ArrayList<>();
        first.setOnFocusChangeListener((v, hasFocus) -> heard.add(hasFocus));
        LinearLayout form = new LinearLayout(activity);
        form.addView(first, 200, 40);
        form.addView(second, 200, 40);
        activity.setContentView(form);
        idle();
        first.setText("Mia");

        // A tap gives focus and, because the field has text, shows its icon. Tapping the second
        // field moves focus away, which should hide the first field's icon and report true then
        // false to the focus listener.
        tap(first);
        assertTrue(first.isFocused());
        assertNotNull(first.getCompoundDrawables()[2]);
        tap(second);
        assertTrue(second.isFocused());
        assertNull(first.getCompoundDrawables()[2]);
        assertEquals(Arrays.asList(true, false), heard);
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20));
    }

    @Test
    public void emailAutoCompleteSuggestsAccountEmails() {
        // One account is named like an e-mail address and one has no '@'. Only the first is
        // expected among the suggestions, so the adapter holds exactly one item.
        AccountManager accounts = AccountManager.get(context);
        shadowOf(accounts).addAccount(new Account("ann@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("Ann", "com.phone"));
        EmailAutoCompleteTextView email = new EmailAutoCompleteTextView(context);
        assertEquals(1, email.getAdapter().getCount());
        assertEquals("ann@example.com", email.getAdapter().getItem(0));
    }

    @Test
    public void colorViewsTintFromTheirAttributes() {
        // Both compound-drawable views share this set: drawableLeft becomes index 0, and
        // drawableTint is expected on it as a SRC_ATOP filter. The image view reads the tint
        // attribute instead.
        AttributeSet red = attrs(R.attr.drawableTint, "#ff0000",
                android.R.attr.drawableLeft, "@drawable/ic_clear_holo_light");
        assertEquals(tint(Color.RED), new ColorButton(context, red).getCompoundDrawables()[0].getColorFilter());
        assertEquals(tint(Color.RED), new ColorTextView(context, red).getCompoundDrawables()[0].getColorFilter());
        ColorImageView image = new ColorImageView(context, attrs(R.attr.tint, "#00ff00"));
        assertEquals(tint(Color.GREEN), image.getColorFilter());
    }

    @Test
    public void colorImageViewTintFollowsDrawableState() {
        ColorImageView image = new ColorImageView(context);
        // The pressed state set comes first and the empty set matches any state, so pressed gives
        // blue and every other state gives green.
        image.setImageColorList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{Color.BLUE, Color.GREEN}));
        image.setPressed(true);
        assertEquals(tint(Color.BLUE), image.getColorFilter());
    }

    @Test
    public void disabledViewPagerIgnoresSwipesAndKeysButNotSetCurrentItem() {
        DisabledViewPager pager = new DisabledViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager pages right on DPAD_RIGHT with Alt held, so from page 0 this moves to page 1
        // of 3.
        KeyEvent altRight = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0, KeyEvent.META_ALT_ON);
        assertTrue(pager.executeKeyEvent(altRight));
        assertEquals(1, pager.getCurrentItem());

        pager.setPagingEnabled(false);
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, 20);
        // With paging off, the key, a touch down and the intercept check must each return false;
        // the || chain stops at the first true, and any true fails the assertion.
        assertFalse(pager.executeKeyEvent(altRight) || pager.onTouchEvent(down) || pager.onInterceptTouchEvent(down));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void hexagonImageViewFillsAHexagonOfItsHeight() {
        HexagonImageView hexagon = new HexagonImageView(context);
        hexagon.setHexagonColor(Color.BLUE);
        // The view is laid out 100 x 100 and drawn into a bitmap of the same size, so bitmap
        // pixels map one to one onto view coordinates.
        hexagon.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        hexagon.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
        // A fill at (50, 2) puts a vertex at the top middle. A regular hexagon 100 tall is 100 ×
        // √3 / 2 ≈ 86.6 wide, leaving about 6.7 px on each side, so x = 3 lies outside it.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 50));   // the sides sit about 6.7 px in

        // The red border is expected to cover the top edge at (50, 1), while the centre keeps the
        // fill colour.
        hexagon.setDrawBorder(true, Color.RED);
        hexagon.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
    }

    @Test
    public void progressViewCountsShowsAndStaysUpItsMinimumTime() {
        // At Robolectric's default density of 1, size 20dp gives a 20 px logo width. Child 0 is
        // the logo, and child 1 is expected to carry an animation while the view is shown.
        ProgressView progress = new ProgressView(context, attrs(R.attr.size, "20dp", R.attr.tint, "#ff0000"));
        ImageView logo = (ImageView) progress.getChildAt(0);
        assertEquals(20, logo.getLayoutParams().width);
        assertEquals(tint(Color.RED), logo.getColorFilter());
        activity.setContentView(progress);
        progress.setVisibility(View.GONE);

        // Shows are counted: two shows and one hide leave one open, so after idling the view is
        // visible and animating.
        progress.show();
        progress.show();
        progress.hide();    // one show is still open
        idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotNull(progress.getChildAt(1).getAnimation());

        progress.hide();    // shown only just now: it stays up until 500 ms have passed
        idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Advancing the clock by 500 ms runs the delayed hide, so the view ends GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void progressViewHiddenBeforeItsShowRunsNeverShows() {
        ProgressView progress = new ProgressView(context);
        activity.setContentView(progress);
        progress.setVisibility(View.GONE);
        // Show and hide with no idle between them cancel out, so the view never becomes visible,
        // not even for the 500 ms minimum.
        progress.show();
        progress.hide();
        idle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void shadowViewsDrawAGlowAroundTheirImage() {
        String disc = "@drawable/ic_logo_centre_dark";    // a disc of radius 10 in 48 x 48
        // Shadow radius 4 with outer blur should spread the glow outward from the disc's edge. The
        // button only checks that its image is also wrapped in a ShadowDrawable.
        ShadowImageView image = new ShadowImageView(context, attrs(android.R.attr.src, disc,
                R.attr.shadowRadius, "4", R.attr.shadowBlur, "outer"));
        assertTrue(new ShadowImageButton(context, attrs(android.R.attr.src, disc)).getDrawable() instanceof ShadowDrawable);

        ShadowDrawable drawable = (ShadowDrawable) image.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // Bounds that match the 48 x 48 bitmap put the disc centre at (24, 24).
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.rgb(240, 140, 20), bitmap.getPixel(24, 24));
        // (24, 36) is 12 px below the centre, outside the radius-10 disc but within 10 + 4 = 14.
        // The source bitmap is therefore empty there, while the drawn result gets some alpha from
        // the glow.
        assertEquals(0, Color.alpha(drawable.getBitmap().getPixel(24, 36)));
        assertTrue(Color.alpha(bitmap.getPixel(24, 36)) > 0);
    }
}
