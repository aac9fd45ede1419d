/*
 * Bitmap drawable that paints a blurred alpha copy of its bitmap over the bitmap itself. The
 * constructor extracts that copy once, through a Paint carrying a BlurMaskFilter, and records
 * where it lands; draw reuses both on every frame. The other constructors only convert their
 * inputs and chain to the Bitmap and Blur one.
 */
package com.pelnenix.android.library.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class ShadowDrawable extends BitmapDrawable
{
	private static final float DEFAULT_RADIUS = 2.0f;
	
    private static final Blur DEFAULT_BLUR = Blur.OUTER;

    private Bitmap mShadow;
    private int[] mOffsetXY;

    @Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Draw shadow / glow
		canvas.drawBitmap(mShadow, mOffsetXY[0], mOffsetXY[1], null);
	}

    public ShadowDrawable(Resources res, int drawable, float blurRadius, Blur blurType) {
        this(res, BitmapFactory.decodeResource(res, drawable), blurRadius, blurType);
    }
    
    public ShadowDrawable(Resources res, Bitmap bitmap, float blurRadius, int blurType) {
    	this(res, bitmap, blurRadius, blurFromType(blurType));
    }
    
    public ShadowDrawable(Resources res, Bitmap bitmap, float blurRadius, Blur blurType) {
        super(res, bitmap);
        
        // A radius of zero or less is replaced by 2.
        if (blurRadius <= 0)
        	blurRadius = DEFAULT_RADIUS;

        final BlurMaskFilter filter = new BlurMaskFilter(blurRadius, blurType);

        final Paint paint = new Paint();
        paint.setMaskFilter(filter);

        mOffsetXY = new int[2];

        // extractAlpha fills mOffsetXY with the x and y offsets that line the blurred copy up with
        // the original, and draw uses them as its coordinates.
        mShadow = getBitmap().extractAlpha(paint, mOffsetXY);
    }
    
    /**
     * Maps 0 to NORMAL, 1 to SOLID, 2 to OUTER and 3 to INNER; any other number falls back to
     * OUTER.
     */
    private static Blur blurFromType(int type) {
    	switch(type) {
    		case 3:
    			return Blur.INNER;
    		case 2:
    			return Blur.OUTER;
    		case 1:
    			return Blur.SOLID;
    		case 0:
    			return Blur.NORMAL;
    		default:
    			return DEFAULT_BLUR;
    	}
    }
}
