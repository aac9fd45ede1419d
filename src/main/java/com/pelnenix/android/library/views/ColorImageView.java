/*
 * An ImageView that sets its color filter from a ColorStateList, using the color for the current
 * drawable state. The list comes from the tint attribute in the attribute-taking constructors, or
 * from the setters, and it is reapplied on every drawable state change.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelnenix.android.library.sportlyzerlibrary.R;

public class ColorImageView extends ImageView {
    /**
     * While this is null, no filter is set by this class.
     */
    private ColorStateList mTint;

    public ColorImageView(Context context) {
        // This constructor reads no attributes, so the tint stays null until a setter is called.
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setImageColorList(ColorStateList aTintList) {
        mTint = aTintList;
        updateTintColor();
    }

    public void setImageColorListRes(int aResourceId) {
        mTint = getContext().getResources().getColorStateList(aResourceId);
        updateTintColor();
    }

    private void init(Context context, AttributeSet attrs) {

        Theme theme = context.getTheme();

        TypedArray custom = theme.obtainStyledAttributes(attrs, R.styleable.ColorImageView, 0, 0);
        try {
            mTint = custom.getColorStateList(R.styleable.ColorImageView_tint);
            updateTintColor();
        } finally {
            custom.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    private void updateTintColor() {
        if (mTint != null) {
            // The color defaults to 0 when no state matches. There is no cache, so the filter is
            // set again on every state change.
            setColorFilter(mTint.getColorForState(getDrawableState(), 0));
        }
    }
}
