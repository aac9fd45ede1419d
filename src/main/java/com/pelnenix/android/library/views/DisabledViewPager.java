/*
 * A ViewPager whose swipe and key paging can be switched off, while setCurrentItem still changes
 * pages from code. setCurrentItem forwards to the pager only when the requested page differs from
 * the current one.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DisabledViewPager extends ViewPager {
    
    /**
     * Paging is enabled by default.
     */
    private boolean isPagingEnabled = true;
    
    public DisabledViewPager(Context context) {
        super(context);
    }

    public DisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, the && short-circuits: the superclass never sees the event, and
        // false is returned.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing to intercept leaves touches to child views while paging is off.
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Arrow and tab paging is blocked the same way.
        return isPagingEnabled && super.executeKeyEvent(event);
    }
    
    @Override
    public void setCurrentItem(int item) {
        // Nothing happens when the pager is already on the requested page.
        if (getCurrentItem() != item) {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getCurrentItem() != item) {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
