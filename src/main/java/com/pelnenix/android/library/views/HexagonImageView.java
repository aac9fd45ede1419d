/*
 * Builds two hexagon paths from the view's size and paints them under the superclass image. The
 * fill path has a circumradius of half the view height. The border path is inset by half the
 * border stroke width, so the stroke stays within the fill's outline. onSizeChanged stores the
 * size and rebuilds both paths, so a border enabled before layout gets its final geometry once the
 * size is known. The setters change the paint color, corner rounding, radius or border, then
 * invalidate. The fill color comes from a ColorStateList and is picked again from the drawable
 * state on every state change.
 */
package com.pelnenix.android.library.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.pelnenix.android.library.utils.Utils;

/**
 * Draws a pointy-top hexagon centred in the view, with an optional stroked border along its edge,
 * and then the image drawn by the superclass on top.
 */
public class HexagonImageView extends ColorImageView {

    /**
     * Width of the border stroke in dp; it is converted to pixels once, when the border paint is
     * first created.
     */
    public static final int BORDER_WIDTH_DP = 2;

    private Path hexagonPath;
    private Path hexagonBorderPath;
    private float width;
    private float height;
    /**
     * Distance from the centre to a vertex, in pixels. Each size change resets it to half the view
     * height, so a value from setRadius lasts only until the next size change.
     */
    private float radius;
    private Paint mPaint;
    private Paint mBorderPaint;
    /**
     * Null until setHexagonColor is called; until then drawableStateChanged leaves the paint color
     * alone.
     */
    private ColorStateList mHexagonColor;

    public HexagonImageView(Context context) {
        super(context);
        init();
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        hexagonPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The border paint is copied from this paint, so these round joins and caps carry over to
        // it.
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A radius of 0 removes the path effect and gives sharp vertices; any other value rounds the
     * vertices of the fill and of any existing border. A border created later copies mPaint and so
     * inherits the effect.
     */
    public void setCornerRadius(float radius) {
        mPaint.setPathEffect(
                (radius == 0) ? null : new CornerPathEffect(radius)
        );
        if(mBorderPaint != null) {
            mBorderPaint.setPathEffect(
                    (radius == 0) ? null : new CornerPathEffect(radius)
            );
        }
        invalidate();
    }

    private void initBorderPaint(int color) {
        if(mBorderPaint == null) {
            // Copying mPaint carries over anti-aliasing, joins, caps and the corner effect; only
            // the style and width change. The paint is created once and reused, so later calls
            // only recolor it.
            mBorderPaint = new Paint(mPaint);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(Utils.convertDpToPx(BORDER_WIDTH_DP, getContext()));
        }
        mBorderPaint.setColor(color);
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        calculatePath();
    }

    public void setDrawBorder(boolean border, int color) {
        if (border) {
            initBorderPaint(color);
            calculateBorderPath();
        } else {
            // Setting the paint to null turns the border off, because onDraw and
            // calculateBorderPath both check it. The color is dropped too, so turning the border
            // back on needs a color.
            mBorderPaint = null;
        }
        invalidate();
    }

    public void setHexagonColor(final ColorStateList colors) {
        this.mHexagonColor = colors;
        // Until the view's drawable state changes, the list's default color is used.
        mPaint.setColor(colors.getDefaultColor());
        invalidate();
    }

    public void setHexagonColor(int color) {
        this.setHexagonColor(ColorStateList.valueOf(color));
    }

    private void calculatePath() {
        float centerWidth = width / 2;
        float centerHeight = height / 2;

        // For a view 200 px high, radius is 100 and halfWidth is about 86.6, so the hexagon is
        // about 173.2 px wide and 200 px tall, with vertices at the top and bottom centre.
        float halfWidth = (float) (radius * Math.sqrt(3) / 2); // half of the hexagon width: sqrt(3) * side / 2

        hexagonPath.reset();
        // Starts at the bottom vertex and runs up the left side, over the top and down the right
        // side. The final segment retraces the first edge, so the bottom vertex is a join between
        // two segments rather than the open start and end of the path.
        hexagonPath.moveTo(centerWidth, centerHeight + radius);
        hexagonPath.lineTo(centerWidth - halfWidth, centerHeight + radius/2);
        hexagonPath.lineTo(centerWidth - halfWidth, centerHeight - radius/2);
        hexagonPath.lineTo(centerWidth, centerHeight - radius);
        hexagonPath.lineTo(centerWidth + halfWidth, centerHeight - radius/2);
        hexagonPath.lineTo(centerWidth + halfWidth, centerHeight + radius/2);
        hexagonPath.lineTo(centerWidth, centerHeight + radius);
        hexagonPath.lineTo(centerWidth - halfWidth, centerHeight + radius / 2);

        invalidate();
    }


    private void calculateBorderPath() {
        if(mBorderPaint == null) {
            return;
        }

        float centerWidth = width / 2;
        float centerHeight = height / 2;

        hexagonBorderPath = new Path();

        // A centred stroke on this path reaches exactly the fill's edge. For example, with a 4 px
        // stroke and radius 100, the path radius is 98 and the stroke covers 96 to 100.
        final float borderRadius = radius - (mBorderPaint.getStrokeWidth()/2);
        float halfWidth = (float) (borderRadius * Math.sqrt(3) / 2); // half of the hexagon width: sqrt(3) * side / 2

        hexagonBorderPath.moveTo(centerWidth, centerHeight + borderRadius);
        hexagonBorderPath.lineTo(centerWidth - halfWidth, centerHeight + borderRadius/2);
        hexagonBorderPath.lineTo(centerWidth - halfWidth, centerHeight - borderRadius/2);
        hexagonBorderPath.lineTo(centerWidth, centerHeight - borderRadius);
        hexagonBorderPath.lineTo(centerWidth + halfWidth, centerHeight - borderRadius/2);
        hexagonBorderPath.lineTo(centerWidth + halfWidth, centerHeight + borderRadius/2);
        hexagonBorderPath.lineTo(centerWidth, centerHeight + borderRadius);
        hexagonBorderPath.lineTo(centerWidth - halfWidth, centerHeight + borderRadius / 2);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mHexagonColor != null) {
            // Falls back to the list's default color when no entry matches the current state.
            mPaint.setColor(mHexagonColor.getColorForState(getDrawableState(), mHexagonColor.getDefaultColor()));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The border lies inside the fill's edge, so it is drawn over the fill.
        canvas.drawPath(hexagonPath, mPaint);
        if (mBorderPaint != null) {
            canvas.drawPath(hexagonBorderPath, mBorderPaint);
        }
        // The image is drawn last, so it sits above both the fill and the border.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The radius follows only the height. A view narrower than about 0.866 times its height
        // clips the hexagon's side vertices; a wider view leaves empty space at the sides.
        radius = height / 2.0f;
        calculatePath();
        // The border path depends on width, height and radius, so it is rebuilt too; it does
        // nothing when no border is set.
        calculateBorderPath();
    }
}
