package com.pelnenix.android.teamcalendar.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * A {@link Transformation} that crops an image into a circle.
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    /**
     * Instantiates a new instance. You should prefer this method over the
     * constructor that takes a BitmapPool if using Glide.
     *
     * @param context Used to get a BitmapPool from Glide.
     */
    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    /**
     * Instantiates a new instance.
     *
     * @param pool A BitmapPool that will be used to obtain re-usable
     *             Bitmaps for drawing the circular images.
     */
    public CropCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.get();
        // The crop is the largest centred square, e.g. a 300x200 source gives size 200 with x = 50
        // and y = 0.
        final int size = Math.min(source.getWidth(), source.getHeight());

        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        // A pooled bitmap is reused when one of this size exists; otherwise a new one is allocated
        // below.
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader starts at the source's top-left corner, so a non-square source is shifted by
        // the offsets to centre the square.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Without anti-aliasing the circle edge is jagged.
        paint.setAntiAlias(true);

        // Drawing a circle of radius size/2 at the centre leaves the corners transparent.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The result is wrapped with the pool so it can go back to the pool when released.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this id as a cache key, so it must change if the output of transform changes.
        return "CropCircleTransformation()";
    }

}
