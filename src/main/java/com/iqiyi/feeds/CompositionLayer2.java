/*
 * Wraps the layer in a ShapeGroup, built from a ShapeItem of the layer model's f() and n() values,
 * and hands transforms, filters and drawing to that group. The group is given empty content lists
 * in the constructor, before any other call reaches it.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;

public class CompositionLayer2 extends BaseLayer {

    private final ShapeGroup compositionContent;

    CompositionLayer2(LottieDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);

        compositionContent = new ShapeGroup(lottieDrawable, this, new ShapeItem(layer.f(), layer.n()));

        compositionContent.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void applyTransform(RectF rectF, Matrix matrix) {
        super.applyTransform(rectF, matrix);
        // The group is mapped with this layer's boundsMatrix, not the incoming matrix, after the
        // base class has handled the call.
        compositionContent.applyTransform(rectF, boundsMatrix);
    }

    @Override
    public void applyFilter(@Nullable String layerName, @Nullable String fileName, @Nullable ColorFilter colorFilter) {
        compositionContent.applyFilter(layerName, fileName, colorFilter);
    }

    @Override
    void draw(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Matrix and alpha pass through unchanged, and this layer adds no drawing of its own.
        compositionContent.draw(canvas, parentMatrix, parentAlpha);
    }
}
