/*
 * Fills a rectangle from the origin to (r(), q()) with the color taken from p(), mapped through a
 * matrix for both bounds and drawing. The drawn alpha multiplies the parent alpha, the alpha of
 * that color and the transform's opacity percentage.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class SolidColorLayer extends BaseLayer {
    private final RectF bounds = new RectF();
    private final Paint fillPaint = new Paint();
    private final Layer layer;

    SolidColorLayer(LottieDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);
        this.layer = layer;
        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(layer.p());
    }

    private void updateBounds(Matrix matrix) {
        bounds.set(0, 0, layer.r(), layer.q());
        matrix.mapRect(bounds);
    }

    @Override
    public void applyTransform(RectF rectF, Matrix matrix) {
        super.applyTransform(rectF, matrix);
        // bounds is shared by measuring and drawing, so each use rebuilds it from its own matrix
        // first.
        updateBounds(boundsMatrix);
        rectF.set(bounds);
    }

    @Override
    public void applyFilter(@Nullable String layerName, @Nullable String fileName, @Nullable ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        int color = layer.p();
        int widgetAlpha = Color.alpha(color);
        // A color with zero alpha skips drawing entirely, and the paint alpha is left unchanged.
        if (widgetAlpha == 0) return;
        // For example, a parent alpha of 255, a color alpha of 128 and an opacity of 50 give 255 ×
        // (128/255 × 50/100), which is about 64 before truncation.
        float alphaF = (alpha / 255f) * (widgetAlpha / 255f * (Integer) transform.getOpacity().getValue() / 100f) * 255f;
        alpha = (int) alphaF;
        fillPaint.setAlpha(alpha);
        // An alpha that truncates to zero draws nothing.
        if (alpha > 0) {
            updateBounds(parentMatrix);
            canvas.drawRect(bounds, fillPaint);
        }
    }
}
