/*
 * Draws a group of shape contents several times, each copy under its own step of a repeat
 * transform. process must run first: it removes the nodes that precede this repeater in the node
 * list and wraps them in a ShapeGroup, which draw, getPath and the delegating methods all use. The
 * copy count, the offset and the repeat transform are animations registered on the layer
 * transform, and every update of them invalidates the drawable. draw fades opacity across the
 * copies using start and end values read from the transform's skew and skew-angle animations.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements ListModifier, PathContent, BaseKeyframeAnimation.UpdateListener, RenderTarget {

    /**
     * Reused by draw and getPath for each copy to avoid allocating per frame.
     */
    private final Matrix repeatMatrix = new Matrix();
    private final Path repeatPath = new Path();

    private final LottieDrawable layer;
    private final AnimatableTransform repeatTransform;
    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;
    private final String name;
    private final BaseLayer transform;

    /**
     * Null until process runs; every method that delegates to it must be called only after that.
     */
    private ShapeGroup contentGroup;

    public RepeaterContent(LottieDrawable layer, BaseLayer transform, RepeaterModel repeaterModel) {
        this.layer = layer;
        this.transform = transform;
        this.name = repeaterModel.getName();

        // Registering on the layer transform lets these animations advance with the layer, and the
        // listener makes each change redraw.
        copies = repeaterModel.getCopies().createAnimation();
        transform.addAnimation(copies);
        copies.addListener(this);
        offset = repeaterModel.getOffset().createAnimation();
        transform.addAnimation(offset);
        offset.addListener(this);

        repeatTransform = repeaterModel.getTransform().createAnimatable();
        repeatTransform.addAnimationsToLayer(transform);
        repeatTransform.addUpdateListener(this);

    }

    /**
     * Any change in copies, offset or repeat transform asks the drawable to redraw.
     */
    @Override
    public void onUpdate() {
        layer.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The copy count is fractional, but the loop truncates it: copies = 3.7 draws i = 2, 1, 0,
        // so three copies, with copy 0 painted last and on top.
        float copies = this.copies.getCurrentValue();
        float offset = this.offset.getCurrentValue();

        // Dividing by 100 scales these values from a 0-100 range to a 0-1 factor.
        float startOpacity = repeatTransform.getSkew().getCurrentValue() / 100f;
        float endOpacity = repeatTransform.getSkewAngle().getCurrentValue() / 100f;

        // Render the original content the requested number of times. Each copy will have an
        // incremental transformation applied to it.
        for (int i = (int) copies - 1; i >= 0; i--) {
            // The matrix is reset from the parent each time, so the steps do not accumulate across
            // copies; offset shifts which step each copy gets.
            repeatMatrix.set(parentMatrix);
            // repeatMatrix = (parentMatrix * repeaterMatrix)
            repeatMatrix.preConcat(repeatTransform.getMatrixForProgress(i + offset));
            // With copies = 4, progress runs 0, 0.25, 0.5, 0.75, and the factor from
            // MathUtils2.lerp at that progress scales parentAlpha.
            float progress = i / copies;
            float parentAlphaInt = parentAlpha * MathUtils2.lerp(startOpacity, endOpacity, progress);

            // The alpha is truncated to an int before drawing.
            contentGroup.draw(canvas, repeatMatrix, (int) parentAlphaInt);
        }
    }

    @Override
    public void applyTransform(RectF bounds, Matrix matrix) {
        contentGroup.applyTransform(bounds, matrix);
    }

    @Override
    public void applyFilter(@Nullable String apply, @Nullable String toSubKeyPath,
                            @Nullable ColorFilter colorFilter) {
        contentGroup.applyFilter(apply, toSubKeyPath, colorFilter);
    }

    @Override
    public void collectNodes(List<Node> singleContentsBefore,
                             List<Node> currentStackContentsBefore) {
        contentGroup.collectNodes(singleContentsBefore, currentStackContentsBefore);
    }

    /**
     * Runs only once; later calls return at once because the group already exists.
     */
    @Override
    public void process(ListIterator<Node> nodes) {
        if (contentGroup != null) {
            // Don't reprocess
            return;
        }
        // Step back to this repeater
        while (nodes.hasPrevious() && nodes.previous() != this) {
        }

        // The iterator now sits just before this repeater, and each earlier node is taken out of
        // the list and collected, nearest first.
        List<Node> childNodes = new ArrayList<>();
        while (nodes.hasPrevious()) {
            childNodes.add(nodes.previous());
            nodes.remove();
        }
        // Reversing restores the nodes' original order inside the group.
        Collections.reverse(childNodes);
        // The contents before the repeater are moved into a ShapeGroup.
        contentGroup = new ShapeGroup(layer, transform, "Repeater", childNodes, null);
    }

    @Override
    public String getKey() {
        return name;
    }

    /**
     * Unlike draw, no parent matrix is applied: each copy of the group's path is added under its
     * repeat step alone, in the same order as draw.
     */
    @Override
    public Path getPath() {
        Path path = contentGroup.getPath();

        // The shared path is cleared so results from earlier calls do not pile up.
        repeatPath.reset();

        float copies = this.copies.getCurrentValue();
        float offset = this.offset.getCurrentValue();
        for (int i = (int) copies - 1; i >= 0; i--) {
            repeatMatrix.set(repeatTransform.getMatrixForProgress(i + offset));
            repeatPath.addPath(path, repeatMatrix);
        }
        return repeatPath;
    }

}
