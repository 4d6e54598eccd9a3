/*
 * Wraps another drawable and, once corner radii are set, clips its drawing to a rounded rectangle
 * over the current bounds; with no radii it draws the wrapped drawable unchanged.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.graphics.drawable.DrawableWrapper;

/**
 * 圆角裁切的drawable版本
 */
public class RoundedCornerDrawable extends DrawableWrapper {
    private final Path clipPath = new Path();
    /**
     * Null means no clipping; otherwise the array goes straight to Path.addRoundRect, which reads
     * eight values, an x and a y radius for each corner.
     */
    private float[] cornerRadii = null;

    public RoundedCornerDrawable(Context context, int resId) {
        this(context.getResources(), resId);
    }

    public RoundedCornerDrawable(Resources resources, int resId) {
        this(resources.getDrawable(resId));
    }

    public RoundedCornerDrawable(Drawable drawable) {
        super(drawable);

    }

    public void setCornerRadii(float[] outerRadii) {
        cornerRadii = outerRadii;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The save here and the matching restore keep the clip from reaching whatever the canvas
        // draws after this drawable.
        canvas.save();
        if (cornerRadii != null) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(getBounds()), cornerRadii, Path.Direction.CW);
            // REPLACE is rejected from Android P on, so INTERSECT is used on every version; it
            // also keeps the parent clip.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
