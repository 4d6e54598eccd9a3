/*
 * Draws a group of Lottie child layers as one layer. The constructor builds the children from
 * layer models, pairs matted layers with their mattes and links children to parents by matching
 * keys. setProgress adjusts the incoming progress and passes it to each child, drawLayer draws the
 * children clipped to the model's size, and hasMasks and hasMatte compute once and cache their
 * answers.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    private final List<BaseLayer> childLayers = new ArrayList<>();
    private final RectF tmpChildBounds = new RectF();
    private final RectF clipBounds = new RectF();
    @Nullable private final BaseKeyframeAnimation<Float, Float> timeRemap;
    @Nullable private Boolean cachedHasMasks;
    @Nullable private Boolean cachedHasMatte;

    public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel, List<Layer> layerModels,
                            LottieComposition composition) {
        super(lottieDrawable, layerModel);

        AnimatableFloatValue timeRemapping = layerModel.u();
        if (timeRemapping != null) {
            timeRemap = timeRemapping.createAnimation();
            addAnimation(timeRemap);
            timeRemap.addListener(this);
        } else {
            timeRemap = null;
        }

        LongSparseArray<BaseLayer> layerMap =
                new LongSparseArray<>(composition.getLayers().size());

        BaseLayer mattedLayer = null;
        // Models are walked from last to first, so a layer with matte type Add or Invert receives
        // the next layer visited, the one just before it in the list, as its matte; that matte
        // layer is not added to childLayers, and add(0, ...) keeps the rest in model order.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            Layer lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.create(lm, lottieDrawable, composition);
            if (layer == null) {
                continue;
            }

            layerMap.put(layer.getLayerModel().e(), layer);

            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                childLayers.add(0, layer);
                switch (lm.l()) {
                    case Add:
                    case Invert:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // Parents are linked only after all layers exist, because a parent can sit anywhere in the
        // list; a layer whose m() matches no key keeps no parent.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
            BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().m());
            if (parentLayer != null) {
                layerView.setParentLayer(parentLayer);
            }
        }
    }

    @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        // The base layer gets the progress before adjustment; only the children see the adjusted
        // value.
        super.setProgress(progress);
        if (timeRemap != null) {
            long compositionDurationMs = lottieDrawable.getComposition().getDuration();
            // Example: remap value 1.5 and duration 3000 give (long)1500 / 3000 = 0.5; the long
            // cast drops fractions, so 1.2345 becomes 1234.
            progress = (float) (long) (timeRemap.getCurrentValue() * 1000) / compositionDurationMs;
        }
        // Continuing the example, b() of 2 and c() of 0.1 give 0.5 / 2 - 0.1 = 0.15; a b() of zero
        // skips the division.
        if (layerModel.b() != 0) {
            progress /= layerModel.b();
        }
        progress -= layerModel.c();
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            childLayers.get(i).setProgress(progress);
        }
    }

    @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        tmpChildBounds.set(0, 0, 0, 0);
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            BaseLayer layer = childLayers.get(i);
            layer.getBounds(tmpChildBounds, boundsMatrix);
            // An empty result is replaced rather than unioned, so a zero rectangle at the origin
            // does not stretch the bounds.
            if (outBounds.isEmpty()) {
                outBounds.set(tmpChildBounds);
            } else {
                outBounds.set(
                        Math.min(outBounds.left, tmpChildBounds.left),
                        Math.min(outBounds.top, tmpChildBounds.top),
                        Math.max(outBounds.right, tmpChildBounds.right),
                        Math.max(outBounds.bottom, tmpChildBounds.bottom));
            }
        }
    }

    @Override
    public void addValueCallback(@Nullable String contentName, @Nullable String id, @Nullable ColorFilter colorFilter) {
        for (int i=0; i<childLayers.size(); i++) {
            BaseLayer layer = childLayers.get(i);
            String name = layer.getLayerModel().f();
            // With no name every child gets the filter with null name and id; otherwise only
            // children whose f() equals the name exactly get it.
            if (contentName == null) {
                // Match all
                layer.addValueCallback(null, null, colorFilter);
            } else {
                if (name.equals(contentName)) {
                    layer.addValueCallback(contentName, id, colorFilter);
                }
            }
        }
    }

    @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.a("CompositionLayer#draw");
        canvas.save();
        clipBounds.set(0, 0, layerModel.h(), layerModel.i());
        parentMatrix.mapRect(clipBounds);
        // Children are drawn from last to first, so the first child ends on top; a false result
        // from clipRect means nothing visible remains and the child is skipped.
        for (int i = childLayers.size() - 1; i >=0 ; i--) {
            boolean nonEmptyClip = true;
            if (!clipBounds.isEmpty()) {
                nonEmptyClip = canvas.clipRect(clipBounds);
            }
            if (nonEmptyClip) {
                childLayers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }
        canvas.restore();
        L.b("CompositionLayer#draw");
    }

    public boolean hasMasks() {
        if (cachedHasMasks != null) {
            return cachedHasMasks;
        }

        // Only CompositionLayer2 children, through their own masks, and nested CompositionLayer
        // children, recursively, are examined; other layer types never count.
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            BaseLayer layer = childLayers.get(i);
            if (layer instanceof CompositionLayer2) {
                if (layer.hasMasksOnThisLayer()) {
                    cachedHasMasks = true;
                    return true;
                }
            } else if (layer instanceof CompositionLayer) {
                if (((CompositionLayer)layer).hasMasks()) {
                    cachedHasMasks = true;
                    return true;
                }
            }
        }
        cachedHasMasks = false;
        return cachedHasMasks;
    }

    public boolean hasMatte() {
        if (cachedHasMatte != null) {
            return cachedHasMatte;
        }
        if (hasMatteOnThisLayer()) {
            cachedHasMatte = true;
            return cachedHasMatte;
        }
        // Only this layer and its direct children are checked, not deeper descendants.
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            BaseLayer layer = childLayers.get(i);
            if (layer.hasMatteOnThisLayer()) {
                cachedHasMatte = true;
                return cachedHasMatte;
            }
        }
        cachedHasMatte = false;
        return cachedHasMatte;
    }

}
