/*
 * A button that tints its compound drawables with the color a ColorStateList gives for the current
 * drawable state. The list comes from the drawableTint attribute or from the setters. Each setter
 * and setCompoundDrawables clear the cached last color so that updateTintColor paints again.
 * drawableStateChanged calls updateTintColor, which repaints only when the state color differs
 * from the cached one. Filters are applied in SRC_ATOP mode, and only to BitmapDrawables, either
 * directly or as layers of a LayerDrawable on LOLLIPOP and above.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.pelnenix.android.library.sportlyzerlibrary.R;

public class ColorButton extends AppCompatButton {

    /**
     * This sentinel is stored to force the next updateTintColor to repaint, since it differs from
     * any nonzero state color.
     */
    private static final int COLOR_FILTER_NOT_SET = 0;

    /**
     * Holds the color last passed to the filters, so that a state change with the same color skips
     * repainting.
     */
    private int mPreviousColorFilter = COLOR_FILTER_NOT_SET;
    /**
     * While this is null, updateTintColor does nothing and the drawables keep their own colors.
     */
    private ColorStateList mDrawableTint;


    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Theme theme = context.getTheme();

        // Attributes are read only from attrs, with no default style. Drawables set while the
        // superclass constructor ran saw a null tint, which is why updateTintColor is called here.
        // The recycle sits in finally so the TypedArray is returned even if reading fails.
        TypedArray custom = theme.obtainStyledAttributes(attrs, R.styleable.ColorButton, 0, 0);
        try {
            mDrawableTint = custom.getColorStateList(R.styleable.ColorButton_drawableTint);
            updateTintColor();
        } finally {
            custom.recycle();
        }
    }


    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // New drawables carry no filter even if the state color is unchanged, so the cache is
        // reset to force a repaint.
        mPreviousColorFilter = COLOR_FILTER_NOT_SET;
        updateTintColor();
    }

    public void setDrawableTint(int color) {
        // The same color is used for every state.
        mDrawableTint = ColorStateList.valueOf(color);
        mPreviousColorFilter = COLOR_FILTER_NOT_SET;
        updateTintColor();
    }

    public void setDrawableTintRes(int aColor) {
        mDrawableTint = ContextCompat.getColorStateList(getContext(), aColor);
        mPreviousColorFilter = COLOR_FILTER_NOT_SET;
        updateTintColor();
    }

    public void setImageColorList(ColorStateList aColorStateList) {
        mDrawableTint = aColorStateList;
        mPreviousColorFilter = COLOR_FILTER_NOT_SET;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    private void updateTintColor() {
        if (mDrawableTint != null) {
            // The color defaults to 0 when no state in the list matches.
            int color = mDrawableTint.getColorForState(getDrawableState(), 0);
            if (mPreviousColorFilter != color) {
                // Indices 0 to 3 are the left, top, right and bottom drawables, and null ones
                // return early.
                setColorFilter(color, getCompoundDrawables()[0]);
                setColorFilter(color, getCompoundDrawables()[1]);
                setColorFilter(color, getCompoundDrawables()[2]);
                setColorFilter(color, getCompoundDrawables()[3]);
            }
            // The cache is updated even when painting was skipped.
            mPreviousColorFilter = color;
        }
    }

    private void setColorFilter(int color, Drawable aDrawable) {
        if (aDrawable == null) {
            return;
        }

        // On LOLLIPOP and above, the mutated LayerDrawable has each layer filtered. Below it, a
        // LayerDrawable goes to applyColorFilter, which leaves it untinted because it is not a
        // BitmapDrawable.
        if (aDrawable instanceof LayerDrawable && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LayerDrawable layerDrawable = (LayerDrawable) aDrawable.mutate();
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable currentDrawable = layerDrawable.getDrawable(i);
                applyColorFilter(color, currentDrawable);
            }
        } else {
            applyColorFilter(color, aDrawable);
        }
    }

    private void applyColorFilter(int color, Drawable aDrawable) {

        if (aDrawable == null) {
            return;
        }
        if (aDrawable instanceof BitmapDrawable) {
            // mutate keeps the filter from reaching other users of the same drawable state.
            // Non-bitmap drawables are left untinted.
            aDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
