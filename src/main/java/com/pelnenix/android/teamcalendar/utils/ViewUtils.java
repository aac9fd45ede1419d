/*
 * Static helpers for views that change visibility or padding only when the value differs, swap
 * backgrounds with or without keeping padding, copy layout params by their concrete type, trim
 * text to what fits a TextView, and run a task once after the next layout pass. Calls that need
 * API 16 or API 19 branch on the SDK version and fall back to older calls or to field-by-field
 * copies. The visibility and padding setters accept a null view and do nothing. The background,
 * copy, text and layout-listener helpers expect non-null arguments.
 */
package com.pelnenix.android.teamcalendar.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Calls setVisibility only when the value actually changes. A null view is ignored.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, never to INVISIBLE, so a hidden view gives up its
     * layout space.
     */
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty array does nothing. Null entries inside the array are skipped by the
     * single-view overload.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views != null && views.length != 0) {
            for (View view : views) {
                setVisibility(view, visibility);
            }
        }
    }

    public static void setVisibility(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void removeBackground(View view) {
        removeBackground(view, false);
    }

    /**
     * Both paths set a null background. With removePadding the padding also ends at zero, while
     * the default path restores the current padding afterwards.
     */
    public static void removeBackground(View view, boolean removePadding) {
        if (removePadding) {
            setBackgroundRemovePadding(view, null);
        } else {
            setBackgroundKeepPadding(view, null);
        }
    }

    /**
     * Rewrites only the left padding and reads the other three sides back from the view so they
     * stay unchanged. Nothing happens for a null view or an equal value.
     */
    public static void setPaddingLeftPx(View view, int paddingLeftPx) {
        if (view != null && paddingLeftPx != view.getPaddingLeft()) {
            view.setPadding(paddingLeftPx, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Same pattern as the left setter, but for the top side only.
     */
    public static void setPaddingTopPx(View view, int paddingTopPx) {
        if (view != null && paddingTopPx != view.getPaddingTop()) {
            view.setPadding(view.getPaddingLeft(), paddingTopPx, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setPaddingRightPx(View view, int paddingRightPx) {
        if (view != null && paddingRightPx != view.getPaddingRight()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRightPx, view.getPaddingBottom());
        }
    }

    public static void setPaddingBottomPx(View view, int paddingBottomPx) {
        if (view != null && paddingBottomPx != view.getPaddingBottom()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottomPx);
        }
    }

    /**
     * getDimensionPixelOffset truncates rather than rounds; for example, a dimension of 10.5 px
     * gives 10. The pixel value is then passed to the px setter, which skips equal values.
     */
    public static void setPaddingLeft(View view, int paddingLeftRes) {
        if (view != null) {
            setPaddingLeftPx(view, view.getResources().getDimensionPixelOffset(paddingLeftRes));
        }
    }

    public static void setPaddingTop(View view, int paddingRes) {
        if (view != null) {
            setPaddingTopPx(view, view.getResources().getDimensionPixelOffset(paddingRes));
        }
    }

    public static void setPaddingRight(View view, int paddingRightRes) {
        if (view != null) {
            setPaddingRightPx(view, view.getResources().getDimensionPixelOffset(paddingRightRes));
        }
    }

    public static void setPaddingBottom(View view, int paddingBottomRes) {
        if (view != null) {
            setPaddingBottomPx(view, view.getResources().getDimensionPixelOffset(paddingBottomRes));
        }
    }

    /**
     * Setting a background resource can replace the padding with the drawable's own, so the four
     * values are saved first and written back afterwards.
     */
    public static void setBackgroundKeepPadding(View view, int resId) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Saves the padding, then lets setBackgroundRemovePadding zero it and set the drawable.
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        setBackgroundRemovePadding(view, drawable);
        // A drawable with its own padding replaces the zeros set above, so the saved values are put
        // back whenever the padding now differs from them.
        if (view.getPaddingLeft() != paddingLeft || view.getPaddingTop() != paddingTop
                || view.getPaddingRight() != paddingRight || view.getPaddingBottom() != paddingBottom) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Padding is zeroed before the drawable is set, so the view ends up with the drawable's own
     * padding if it has any, otherwise none. Below API 16 the older setBackgroundDrawable is used
     * because setBackground is not available there.
     */
    public static void setBackgroundRemovePadding(View view, Drawable drawable) {
        view.setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Checks the most specific type first, because the RelativeLayout, LinearLayout and
     * FrameLayout params all extend MarginLayoutParams; testing that class first would drop their
     * extra fields. Plain ViewGroup.LayoutParams and other types throw IllegalArgumentException.
     */
    public static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            return copyRelativeLayoutParams((RelativeLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            return copyLinearLayoutParams((LinearLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            return copyFrameLayoutParams((FrameLayout.LayoutParams) layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return copyMarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            throw new IllegalArgumentException("Copy LayoutParams for " + layoutParams.getClass().getSimpleName() + " not implemented");
        }
    }

    /**
     * From API 19 the copy constructor also copies the rules. Before that, the MarginLayoutParams
     * constructor copies only size and margins, and each rule index is re-added with addRule(verb,
     * anchor).
     */
    public static RelativeLayout.LayoutParams copyRelativeLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new RelativeLayout.LayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            for (int i = 0; i < layoutParams.getRules().length; i++) {
                newLayoutParams.addRule(i, layoutParams.getRules()[i]);
            }
            return newLayoutParams;
        }
    }

    /**
     * Before API 19, weight and gravity are copied by hand on top of the margin copy.
     */
    public static LinearLayout.LayoutParams copyLinearLayoutParams(LinearLayout.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new LinearLayout.LayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            newLayoutParams.weight = layoutParams.weight;
            newLayoutParams.gravity = layoutParams.gravity;
            return newLayoutParams;
        }
    }

    /**
     * Before API 19, only gravity has to be added to the margin copy, since it is the only extra
     * field copied here.
     */
    public static FrameLayout.LayoutParams copyFrameLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new FrameLayout.LayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            newLayoutParams.gravity = layoutParams.gravity;
            return newLayoutParams;
        }
    }

    public static ViewGroup.MarginLayoutParams copyMarginLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    /**
     * Returns the longest prefix of text that the view's paint can draw within width × line count,
     * measured as one unbroken run. Word wrapping is not considered, so a real multi-line layout
     * may fit fewer characters. Null or empty text, or a view that has not been laid out yet
     * (width 0), is returned unchanged.
     */
    public static String cutLongText(TextView view, String text, int maximumLineCount) {
        if (TextUtils.isEmpty(text)) return text;

        TextPaint paint = view.getPaint();
        int viewWidth = view.getWidth();
        if (viewWidth == 0) return text;

        int width;
        // getMaxLines exists only from API 16, so older versions rely on the caller's count, as do
        // views with no line limit (maximum int, or -1 when a max height is set).
        // Example: 300 px wide and 2 lines gives a budget of 600 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || view.getMaxLines() < 1 || view.getMaxLines() == Integer.MAX_VALUE) {
            width = viewWidth * maximumLineCount;
        } else {
            width = viewWidth * view.getMaxLines();
        }
        // breakText measures forward and counts how many characters fit in the budget. For
        // example, if 42 characters fill 600 px, a 60-character string is cut to its first 42.
        int fitCount = paint.breakText(text, true, width, null);
        if (fitCount < text.length()) {
            text = text.substring(0, fitCount);
        }
        return text;
    }

    /**
     * Registers a one-shot listener. On the first global layout it unregisters itself and then
     * runs the task, so the task runs once, after the view has been laid out, and a layout caused
     * by the task does not run it again.
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable onGlobalLayout) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. Older versions use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                onGlobalLayout.run();
            }
        });
    }
}
