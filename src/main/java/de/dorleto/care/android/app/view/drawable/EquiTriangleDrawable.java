/*
 * Keeps one closed three-point Path, which onBoundsChange and setDirection rebuild, so draw only
 * fills the stored path with the paint. The path depends on the bounds and on the direction
 * together, so a change to either rebuilds it. Colour, alpha and filter changes only update the
 * paint and invalidate.
 */
package de.dorleto.care.android.app.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the largest equilateral triangle that fits its bounds, centred, pointing to its direction
 * and filled with its colour.
 */
public class EquiTriangleDrawable extends Drawable {

    public enum Direction {
        NORTH, SOUTH, EAST, WEST
    }

    /**
     * Height of an equilateral triangle per unit of side, √3/2 ≈ 0.866.
     */
    private static final float HEIGHT_PER_SIDE = (float) (Math.sqrt(3) / 2);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Direction mDirection = Direction.NORTH;

    public void setDirection(Direction direction) {
        mDirection = direction;
        // Rebuilt from the current bounds; until bounds are set they are empty, which gives a
        // triangle of size zero.
        updatePath(getBounds());
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    private void updatePath(Rect bounds) {
        boolean vertical = mDirection == Direction.NORTH || mDirection == Direction.SOUTH;
        // The side lies across the direction, the height along it.
        float across = vertical ? bounds.width() : bounds.height();
        float along = vertical ? bounds.height() : bounds.width();
        // The side is limited by the space across or by the height that fits along. For a 100×60
        // box pointing NORTH, min(100, 60 / 0.866 ≈ 69.3) gives a side of about 69.3 and a height
        // of 60.
        float side = Math.min(across, along / HEIGHT_PER_SIDE);
        float halfSide = side / 2;
        // Halving the height centres the triangle along its direction as well as across it.
        float halfHeight = side * HEIGHT_PER_SIDE / 2;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();

        mPath.reset();
        switch (mDirection) {
            case NORTH:
                // The apex sits half a height toward the direction, with y growing downward. The
                // base corners lie half a side to either side on the opposite half-height line.
                mPath.moveTo(cx, cy - halfHeight);
                mPath.lineTo(cx + halfSide, cy + halfHeight);
                mPath.lineTo(cx - halfSide, cy + halfHeight);
                break;
            case SOUTH:
                mPath.moveTo(cx, cy + halfHeight);
                mPath.lineTo(cx - halfSide, cy - halfHeight);
                mPath.lineTo(cx + halfSide, cy - halfHeight);
                break;
            case EAST:
                mPath.moveTo(cx + halfHeight, cy);
                mPath.lineTo(cx - halfHeight, cy + halfSide);
                mPath.lineTo(cx - halfHeight, cy - halfSide);
                break;
            case WEST:
                mPath.moveTo(cx - halfHeight, cy);
                mPath.lineTo(cx + halfHeight, cy - halfSide);
                mPath.lineTo(cx + halfHeight, cy + halfSide);
                break;
        }
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the triangle leaves part of the bounds uncovered and its edges are
        // antialiased.
        return PixelFormat.TRANSLUCENT;
    }
}
