/*
 * Clips a view's drawing to a rectangle turned about its own center, and invalidates only the area
 * that changed. setClipBounds stores the rectangle and angle and works out the dirty region. The
 * owning view calls applyClip before drawing and restoreClip after, a pair that stays balanced
 * because both act only while clipping is enabled.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 描述：裁切View范围
 */
public class ClipHelper implements ClipBoundsTarget {

    /**
     * Static scratch matrix shared by every instance; setClipBounds overwrites it before each use.
     */
    static final Matrix identityMatrix = new Matrix();

    final RectF clipRect = new RectF();
    final RectF rotatedClipRect = new RectF();
    final RectF previousBounds = new RectF();

    final View view;

    boolean clipEnabled;

    float rotation;

    public ClipHelper(@NonNull View view) {
        this.view = view;
    }

    public void applyClip(@NonNull Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            // Rotating, clipping the unrotated rectangle, then rotating back turns the clip by
            // rotation degrees while the content itself still draws unrotated.
            canvas.rotate(rotation, clipRect.centerX(), clipRect.centerY());
            canvas.clipRect(clipRect);
            canvas.rotate(-rotation, clipRect.centerX(), clipRect.centerY());
        }
    }

    @Override
    public void setClipBounds(@Nullable RectF rect, float deg) {
        if (rect == null) {
            if (clipEnabled) {
                clipEnabled = false;
                view.invalidate();
            }
            return;
        }

        if (clipEnabled) {
            // The dirty region must also cover the old clip: the previous rotated bounds, or the
            // whole view when no clip was active.
            previousBounds.set(rotatedClipRect);
        } else {
            previousBounds.set(0, 0, view.getWidth(), view.getHeight());
        }

        clipEnabled = true;
        clipRect.set(rect);
        rotation = deg;
        rotatedClipRect.set(rect);

        identityMatrix.setRotate(deg, clipRect.centerX(), clipRect.centerY());
        identityMatrix.mapRect(rotatedClipRect);

        final int l = (int) Math.min(rotatedClipRect.left, previousBounds.left);
        final int t = (int) Math.min(rotatedClipRect.top, previousBounds.top);
        // Adding 1 covers fractional edges lost when the float bounds are cut to int.
        final int r = (int) Math.max(rotatedClipRect.right, previousBounds.right) + 1;
        final int b = (int) Math.max(rotatedClipRect.bottom, previousBounds.bottom) + 1;
        view.invalidate(l, t, r, b);
    }

    public void restoreClip(@NonNull Canvas canvas) {
        if (clipEnabled) {
            canvas.restore();
        }
    }
}
