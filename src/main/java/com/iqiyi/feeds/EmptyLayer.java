/*
 * A layer that draws nothing and reports empty bounds, so it covers no area when bounds are
 * measured.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

public class EmptyLayer extends BaseLayer {
    EmptyLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // No op.
    }

    @Override
    public void applyTransform(RectF rectF, Matrix matrix) {
        super.applyTransform(rectF, matrix);
        // Overwrites whatever the base class put into rectF, leaving a zero rect.
        rectF.set(0, 0, 0, 0);
    }
}
