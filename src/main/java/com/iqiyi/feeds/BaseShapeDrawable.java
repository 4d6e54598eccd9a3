/*
 * Draws a shape whose outline comes from a subclass. Each draw clears the path field, asks
 * buildPath to fill it for the current bounds, and fills it with one anti-aliased paint. Alpha and
 * colour filter changes go to that paint and trigger a redraw. The intrinsic size is the fixed
 * width and height given at construction.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a given size that fills the path its subclass builds for its bounds.
 */
public abstract class BaseShapeDrawable extends Drawable {
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BaseShapeDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected abstract void buildPath(Path p, Rect bounds);

    @Override
    public void draw(Canvas canvas) {
        // The same Path object is reused on every draw, so it must be emptied first; otherwise
        // each buildPath call would add to the shapes of earlier draws.
        path.reset();
        buildPath(path, getBounds());
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
