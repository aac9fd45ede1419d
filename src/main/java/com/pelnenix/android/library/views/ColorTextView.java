/*
 * A text view that tints its compound drawables with the color a ColorStateList gives for the
 * current drawable state. It works like ColorButton, except that setDrawableTint takes a color
 * resource id and the single-argument constructor reads no attributes. Setters and
 * setCompoundDrawables reset the cached color to force a repaint, and drawableStateChanged
 * repaints only when the state color changes. Only BitmapDrawables are filtered, with
 * LayerDrawable layers handled on LOLLIPOP and above.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pelnenix.android.library.sportlyzerlibrary.R;

public class ColorTextView extends AppCompatTextView {

    /**
     * This sentinel is written by the setters so that the next update repaints.
     */
    private static final int COLOR_FILTER_NOT_SET = 0;

    private int mPreviousColorFilter = COLOR_FILTER_NOT_SET;
    /**
     * While this is null, updateTintColor does nothing.
     */
    private ColorStateList mDrawableTint;


    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Theme theme = context.getTheme();

        // Drawables set during the superclass constructor saw a null tint, so the tint is applied
        // once attrs have been read. The TypedArray is recycled in finally.
        TypedArray custom = theme.obtainStyledAttributes(attrs, R.styleable.ColorTextView, 0, 0);
        try {
            mDrawableTint = custom.getColorStateList(R.styleable.ColorTextView_drawableTint);
            updateTintColor();
        } finally {
            custom.recycle();
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // Replaced drawables have no filter, so the cache is cleared to repaint even when the
        // color is unchanged.
        mPreviousColorFilter = COLOR_FILTER_NOT_SET;
        updateTintColor();
    }

    public void setDrawableTint(int aResourceId) {
        // The resource id is resolved to a ColorStateList through ContextCompat.
        mDrawableTint = ContextCompat.getColorStateList(getContext(), aResourceId);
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
            // The color defaults to 0 when the state list has no match.
            int color = mDrawableTint.getColorForState(getDrawableState(), 0);
            if (mPreviousColorFilter != color) {
                setColorFilter(color, getCompoundDrawables()[0]);
                setColorFilter(color, getCompoundDrawables()[1]);
                setColorFilter(color, getCompoundDrawables()[2]);
                setColorFilter(color, getCompoundDrawables()[3]);
            }
            // The cache is updated whether or not painting happened.
            mPreviousColorFilter = color;
        }
    }

    private void setColorFilter(int aColor, Drawable aDrawable) {
        if (aDrawable == null) {
            return;
        }

        // On LOLLIPOP and above each layer is filtered. Below it a LayerDrawable gets no filter,
        // because it is not a BitmapDrawable.
        if (aDrawable instanceof LayerDrawable && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LayerDrawable layerDrawable = (LayerDrawable) aDrawable.mutate();
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable d = layerDrawable.getDrawable(i);
                applyColorFilter(aColor, d);
            }
        } else {
            applyColorFilter(aColor, aDrawable);
        }
    }

    private void applyColorFilter(int aColor, Drawable aDrawable) {

        if (aDrawable == null) {
            return;
        }
        if (aDrawable instanceof BitmapDrawable) {
            // mutate confines the filter to this drawable instance.
            aDrawable.mutate().setColorFilter(aColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
