/*
 * Maps a view's bounds into the coordinates of one of its ancestors, taking each view's position
 * and transform matrix into account.
 */
package com.iqiyi.feeds;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewRectUtils {

    /**
     * One Matrix is reused and reset by every mapRectToGroup call.
     */
    static Matrix matrix;

    /**
     * Starts from the view's own rectangle (0, 0, width, height) and maps it outward.
     */
    public static void computeRectInGroup(ViewGroup ancestor, View view, RectF location) {
        location.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToGroup(ancestor, view, location);
    }

    /**
     * Recurses up to the level just below the ancestor first, so the outermost offset is applied
     * first and the view's own transform is the first applied to a point. The climb also stops
     * where the parent is not a View.
     */
    static void accumulateMatrix(ViewParent ancestor, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != ancestor) {
            accumulateMatrix(ancestor, (View) parent, matrix);
        }

        // Example: a view at (10, 20) inside a child at (5, 5) of the ancestor, both with identity
        // matrices, maps (0, 0) to (15, 25).
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    static void mapRectToGroup(ViewGroup ancestor, View locatedView, RectF rect) {
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        ViewRectUtils.accumulateMatrix(ancestor, locatedView, matrix);
        matrix.mapRect(rect);
    }
}
