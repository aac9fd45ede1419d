/*
 * Replaces the image set from the layout with a ShadowDrawable. The drawable is built from that
 * image's bitmap, using the shadowRadius and shadowBlur attributes.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.pelnenix.android.library.data.ShadowDrawable;
import com.pelnenix.android.library.sportlyzerlibrary.R;

public class ShadowImageButton extends AppCompatImageButton {

    public ShadowImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ShadowImageButton, 0, 0);
        // When an attribute is absent, -1 is passed to ShadowDrawable unchanged.
        float shadowRadius = -1;
        int shadowBlur = -1;
        try {
            shadowRadius = a.getFloat(R.styleable.ShadowImageButton_shadowRadius, shadowRadius);
            shadowBlur = a.getInt(R.styleable.ShadowImageButton_shadowBlur, shadowBlur);
        } finally {
            a.recycle();
        }

        // The cast requires the layout's image to be a BitmapDrawable; only its bitmap goes into
        // the new drawable.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        setImageDrawable(new ShadowDrawable(this.getResources(), drawable.getBitmap(), shadowRadius, shadowBlur));
    }
}
