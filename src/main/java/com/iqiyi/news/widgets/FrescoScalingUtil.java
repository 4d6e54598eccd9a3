/*
 * Computes the matrix that fits a child of given size inside a parent rectangle, keeping its
 * aspect ratio and centering it. The abstract type derives the per-axis scale factors once and
 * hands them to getTransformImpl, which the fit-center type turns into a uniform scale and a
 * rounded translation written into the caller's matrix.
 */
package com.iqiyi.news.widgets;

import android.graphics.Matrix;
import android.graphics.Rect;

public class FrescoScalingUtil {

    public interface ScaleType {
        ScaleType FIT_CENTER = ScaleTypeFitCenter.INSTANCE;

        Matrix getTransform(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY);
    }

    /**
     * Computes the x and y scale factors and delegates the transformation to subclasses.
     */
    public abstract static class AbstractScaleType implements ScaleType {
        @Override
        public Matrix getTransform(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY) {
            // Float division, so a zero child size yields infinity rather than throwing.
            float scaleX = (float) parentRect.width() / (float) childWidth;
            float scaleY = (float) parentRect.height() / (float) childHeight;
            // The caller's matrix is filled in and returned, so no new Matrix is created per call.
            getTransformImpl(
                    outTransform,
                    parentRect,
                    childWidth,
                    childHeight,
                    focusX,
                    focusY,
                    scaleX,
                    scaleY);
            return outTransform;
        }

        public abstract void getTransformImpl(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY,
                float scaleX,
                float scaleY);
    }

    public static class ScaleTypeFitCenter extends AbstractScaleType {

        public static final ScaleType INSTANCE = new ScaleTypeFitCenter();

        @Override
        public void getTransformImpl(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float focusX,
                float focusY,
                float scaleX,
                float scaleY) {
            // The smaller factor makes the whole child fit. Example: parent 200x100 at (0,0),
            // child 50x50: scaleX 4, scaleY 2, scale 2, dx = (200 - 100) * 0.5 = 50, dy = 0.
            float scale = Math.min(scaleX, scaleY);
            float dx = parentRect.left + (parentRect.width() - childWidth * scale) * 0.5f;
            float dy = parentRect.top + (parentRect.height() - childHeight * scale) * 0.5f;
            outTransform.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel. The
            // focus point is not used by this type.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }

        @Override
        public String toString() {
            return "fit_center";
        }

    }

}
