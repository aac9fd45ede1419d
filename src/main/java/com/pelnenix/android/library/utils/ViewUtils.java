/*
 * Static helpers for Android views. They read the action bar and status bar heights, with fixed
 * fallbacks, and set visibility and single-side padding while tolerating null views. They also
 * swap backgrounds while keeping or zeroing padding, copy layout params by their concrete type,
 * trim text to fit a TextView, and run a callback after one layout pass. Overloads funnel into a
 * few core methods: boolean and varargs visibility calls end in setVisibility(View,int), and
 * resource padding setters resolve a dimension and then call the pixel variants. removeBackground
 * routes a null drawable through the two background setters.
 */
package com.pelnenix.android.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {

    public static int getActionBarHeight(Context context) {
        final TypedValue typedValue = new TypedValue();
        // The fallback is computed from 48 through Utils.convertDpToPx before the lookup, but it
        // is returned only when resolveAttribute reports that the theme has no actionBarSize.
        final int defaultHeight = Utils.convertDpToPx(48f, context);
        // With resolveRefs set to true, a theme reference is followed to its final dimension, so
        // typedValue.data holds a complex dimension that is converted to whole pixels using the
        // display metrics.
        return context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true) ?
                TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics()) :
                defaultHeight;
    }

    public static int getStatusBarHeight(Context context) {
        // Starts from the value Utils.convertDpToPx gives for 25, and keeps it when the platform
        // has no dimension of that name.
        int result = Utils.convertDpToPx(25f, context);
        // The system dimension is looked up by name in the "android" package, and getIdentifier
        // returns 0 when it is absent, which is why the check below is for a positive id.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            // A null view is ignored, and setVisibility is called only when the visibility
            // actually changes.
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setVisibility(View view, boolean isVisible) {
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        setVisibility(view, isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(int visibility, View... views) {
        // A null or empty array returns early, and null entries inside the array are skipped by
        // the single-view overload.
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    public static void setVisibility(boolean isVisible, View... views) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE, views);
    }

    public static void removeBackground(View view) {
        // The default keeps the view's existing padding.
        removeBackground(view, false);
    }

    /**
     * Passing true leaves all padding at 0; passing false keeps the old padding.
     */
    @SuppressLint("NewApi")
    public static void removeBackground(View view, boolean overrideExistingPadding) {
        // Both branches clear the background by passing a null drawable. They differ only in
        // whether the padding ends at zero or is restored.
        if (overrideExistingPadding) {
            setBackgroundRemovePadding(view, null);
        } else {
            setBackgroundKeepPadding(view, null);
        }
    }

    public static void setPaddingLeftPx(View view, int paddingPx) {
        // Writes only when the left padding differs, rereading the other three sides so they pass
        // through unchanged. For example, with left 8 a call with 16 gives setPadding(16, top,
        // right, bottom), and a call with 8 does nothing. The other three pixel setters follow the
        // same pattern.
        if (view != null && paddingPx != view.getPaddingLeft()) {
            view.setPadding(
                    paddingPx,
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public static void setPaddingTopPx(View view, int paddingPx) {
        if (view != null && paddingPx != view.getPaddingTop()) {
            view.setPadding(
                    view.getPaddingLeft(),
                    paddingPx,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public static void setPaddingRightPx(View view, int paddingPx) {
        if (view != null && paddingPx != view.getPaddingRight()) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    paddingPx,
                    view.getPaddingBottom());
        }
    }

    public static void setPaddingBottomPx(View view, int paddingPx) {
        if (view != null && paddingPx != view.getPaddingBottom()) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    paddingPx);
        }
    }

    public static void setPaddingLeft(View view, int paddingDimenRes) {
        if (view != null) {
            // The view is checked for null here because its Resources are needed.
            // getDimensionPixelOffset truncates the dimension to an int before it is handed to the
            // pixel setter.
            setPaddingLeftPx(view, view.getResources().getDimensionPixelOffset(paddingDimenRes));
        }
    }

    public static void setPaddingTop(View view, int paddingDimenRes) {
        if (view != null) {
            setPaddingTopPx(view, view.getResources().getDimensionPixelOffset(paddingDimenRes));
        }
    }

    public static void setPaddingRight(View view, int paddingDimenRes) {
        if (view != null) {
            setPaddingRightPx(view, view.getResources().getDimensionPixelOffset(paddingDimenRes));
        }
    }

    public static void setPaddingBottom(View view, int paddingDimenRes) {
        if (view != null) {
            setPaddingBottomPx(view, view.getResources().getDimensionPixelOffset(paddingDimenRes));
        }
    }

    @SuppressWarnings("ResourceType")
    public static void setBackgroundKeepPadding(View view, int drawableRes) {
        // The padding is captured first because a background set from a resource can replace the
        // view's padding with the drawable's own. This overload restores the padding
        // unconditionally and does not accept a null view.
        final int origPaddingLeft = view.getPaddingLeft();
        final int origPaddingTop = view.getPaddingTop();
        final int origPaddingRight = view.getPaddingRight();
        final int origPaddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(drawableRes);
        view.setPadding(origPaddingLeft, origPaddingTop, origPaddingRight, origPaddingBottom);
    }

    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        final int origPaddingLeft = view.getPaddingLeft();
        final int origPaddingTop = view.getPaddingTop();
        final int origPaddingRight = view.getPaddingRight();
        final int origPaddingBottom = view.getPaddingBottom();
        // After this call the padding is zero or the new drawable's own padding. If any side
        // differs from the saved values, all four are written back. For example, with 8 on every
        // side and a null drawable the sides become 0, so 8 is restored.
        setBackgroundRemovePadding(view, drawable);
        // Revert padding whenever the drawable's own padding changed it, zeros included
        if (view.getPaddingLeft() != origPaddingLeft || view.getPaddingTop() != origPaddingTop
                || view.getPaddingRight() != origPaddingRight || view.getPaddingBottom() != origPaddingBottom) {
            view.setPadding(origPaddingLeft, origPaddingTop, origPaddingRight, origPaddingBottom);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void setBackgroundRemovePadding(View view, Drawable drawable) {
        // Padding is zeroed before the background is set, so with a null drawable, or one without
        // padding, the view ends with 0 on every side.
        view.setPadding(0, 0, 0, 0);
        // setBackground only exists from JELLY_BEAN, so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        ViewGroup.LayoutParams copy;
        // The RelativeLayout, LinearLayout and FrameLayout params all extend MarginLayoutParams,
        // so the MarginLayoutParams test must stay last or it would catch them and drop their own
        // fields. Any other type reaches the throw, and a null argument fails when getClass is
        // called on it.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            copy = copyRelativeLayoutParams((RelativeLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            copy = copyLinearLayoutParams((LinearLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            copy = copyFrameLayoutParams((FrameLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            copy = copyMarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            throw new IllegalArgumentException("Copy LayoutParams for " +
                    layoutParams.getClass().getSimpleName() + " not implemented");
        }
        return copy;
    }

    public static RelativeLayout.LayoutParams copyRelativeLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        // The type's own copy constructor is used from KITKAT. Older releases copy width, height
        // and margins through the MarginLayoutParams constructor and then copy the rules one index
        // at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new RelativeLayout.LayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams copy = new RelativeLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) layoutParams);
            // Each index of getRules is a rule verb whose value is an anchor id or a flag, with 0
            // meaning unset. Every index is copied, so unset entries stay 0.
            for (int i = 0; i < layoutParams.getRules().length; i++) {
                copy.addRule(i, layoutParams.getRules()[i]);
            }
            return copy;
        }
    }

    public static LinearLayout.LayoutParams copyLinearLayoutParams(LinearLayout.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new LinearLayout.LayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams copy = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) layoutParams);
            // The margin constructor carries only size and margins, so weight and gravity are
            // copied by hand.
            copy.weight = layoutParams.weight;
            copy.gravity = layoutParams.gravity;
            return copy;
        }
    }

    public static FrameLayout.LayoutParams copyFrameLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new FrameLayout.LayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams copy = new FrameLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) layoutParams);
            // As with LinearLayout, gravity is not covered by the margin constructor and is copied
            // by hand.
            copy.gravity = layoutParams.gravity;
            return copy;
        }
    }

    public static ViewGroup.MarginLayoutParams copyMarginLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    public static String cutLongText(TextView forTextView, String text, int forLines) {
        // Null or empty text is returned as is, and so is any text when the view has no width yet,
        // as before its first layout.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        TextPaint textPaint = forTextView.getPaint();
        int width = forTextView.getWidth();
        if (width == 0) {
            return text;
        }
        // getMaxLines exists only from JELLY_BEAN, so older releases use the caller's forLines
        // instead, as do views with no line limit (maximum int, or -1 when a max height is set).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && forTextView.getMaxLines() > 0 && forTextView.getMaxLines() < Integer.MAX_VALUE) {
            // The lines are treated as one continuous run of width × lines. For example, width 300
            // with 2 lines gives a 600 px budget, and if breakText fits 80 of 120 characters the
            // first 80 are returned.
            width *= forTextView.getMaxLines();
        } else {
            width *= forLines;
        }
        // breakText measures forward from the start and returns how many characters fit within
        // width. The null array means the measured width is not needed.
        int numberOfChars = textPaint.breakText(text, true, width, null);
        if (numberOfChars < text.length()) {
            text = text.substring(0, numberOfChars);
        }
        return text;
    }

    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        // The listener fires at the next global layout, when sizes such as getWidth are known, and
        // removes itself so the runnable runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed at JELLY_BEAN. Removal happens before the
                // runnable runs, so a layout the runnable triggers does not call it again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                runnable.run();
            }
        });
    }

}
