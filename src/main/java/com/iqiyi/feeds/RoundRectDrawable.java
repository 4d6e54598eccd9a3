/*
 * Shape drawable whose path is a rectangle with a separate radius per corner; every corner starts
 * at -1, meaning automatic.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Arrays;

public class RoundRectDrawable extends BaseShapeDrawable {

    final float[] radii = new float[4];

    public RoundRectDrawable(int width, int height) {
        super(width, height);
        Arrays.fill(radii, -1);
    }

    @Override
    protected void buildPath(Path p, Rect bounds) {
        RectF f = new RectF();
        f.set(bounds);
        float[] real = new float[8];
        for (int i = 0; i < radii.length; i++) {
            // A negative radius uses the smaller of the bounds' center coordinates. For bounds
            // (0,0,200,100) that is 50, which gives pill ends.
            float f0 = radii[i] < 0 ? Math.min(bounds.exactCenterX(), bounds.exactCenterY()) : radii[i];
            // Each radius is used for both x and y, and the setRadii order matches addRoundRect's
            // top-left, top-right, bottom-right, bottom-left order.
            real[i * 2] = real[i * 2 + 1] = f0;
        }
        p.addRoundRect(f, real, Path.Direction.CW);
    }

    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        // Triggers a redraw, which rebuilds the path with the new radii.
        invalidateSelf();
    }
}
