/*
 * Holds the keyframe animations for a layer's anchor, position, scale, rotation, opacity and
 * optional skew, built once from a TransformModel, and turns their current values into a Matrix.
 * Callers drive them all together through setProgress, attach one listener to all of them through
 * addUpdateListener, and register them with a BaseLayer. The matrix getters then read each
 * animation's current value. Both getters reset and return the same Matrix instance, so a caller
 * that keeps the result must copy it before the next call.
 */
package com.iqiyi.feeds;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class AnimatableTransform {

    /**
     * Reused by getMatrix and getMatrixForProgress, and each call overwrites it.
     */
    private final Matrix matrix = new Matrix();
    private final BaseKeyframeAnimation<PointF,PointF> anchor;
    private final BaseKeyframeAnimation<?,PointF> position;
    private final BaseKeyframeAnimation<Size, Size> scale;
    private final BaseKeyframeAnimation<Float,Float> rotation;
    private final BaseKeyframeAnimation<Integer,Integer> opacity;
    @Nullable private final BaseKeyframeAnimation<?,Float> skew;
    @Nullable private final BaseKeyframeAnimation<?,Float> skewAngle;

    public AnimatableTransform(TransformModel transformModel)  {
        this.anchor = transformModel.getAnchorPoint().createAnimation();
        this.position = transformModel.getPosition().createAnimation();
        this.scale = transformModel.getScale().createAnimation();
        this.rotation = transformModel.getRotation().createAnimation();
        this.opacity = transformModel.getOpacity().createAnimation();
        // Skew and skew angle are optional in the model; when either is absent its field stays
        // null and every method below skips it.
        if(transformModel.getSkew() != null) {
            skew = transformModel.getSkew().createAnimation();
        } else {
            skew = null;
        }
        if(transformModel.getSkewAngle() != null) {
            skewAngle = transformModel.getSkewAngle().createAnimation();
        } else {
            skewAngle = null;
        }
    }

    public BaseKeyframeAnimation<?,Integer> getOpacity() {
        return opacity;
    }

    public void setProgress(float progress) {
        anchor.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);
        if(skew != null) {
            skew.setProgress(progress);
        }
        if(skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }

    public void addUpdateListener(BaseKeyframeAnimation.UpdateListener listener) {
        anchor.addListener(listener);
        position.addListener(listener);
        scale.addListener(listener);
        rotation.addListener(listener);
        opacity.addListener(listener);
        if(skew != null) {
            skew.addListener(listener);
        }
        if(skewAngle != null) {
            skewAngle.addListener(listener);
        }
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(anchor);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);
        if(skew != null) {
            layer.addAnimation(skew);
        }
        if(skewAngle != null) {
            layer.addAnimation(skewAngle);
        }
    }

    /**
     * Interpolates from identity toward the full transform. Translation and rotation grow linearly
     * with progress, while scale is raised to the power of progress so that it is 1 at progress 0;
     * for example a width scale of 4 at progress 0.5 gives 4^0.5 = 2. Rotation pivots on the
     * anchor point instead of translating by it.
     */
    public Matrix getMatrixForProgress(float progress) {
        PointF position = this.position.getCurrentValue();
        PointF anchorPoint = this.anchor.getCurrentValue();
        Size scale = this.scale.getCurrentValue();
        float rotation = this.rotation.getCurrentValue();

        matrix.reset();
        matrix.preTranslate(position.x * progress, position.y * progress);
        matrix.preScale((float)Math.pow(scale.getWidth(), progress), (float)Math.pow(scale.getHeight(), progress));
        matrix.preRotate(rotation * progress, anchorPoint.x, anchorPoint.y);
        return matrix;
    }

    @Nullable
    public BaseKeyframeAnimation<?,Float> getSkew() {
        return skew;
    }

    @Nullable
    public BaseKeyframeAnimation<?,Float> getSkewAngle() {
        return skewAngle;
    }

    /**
     * Each pre-call multiplies on the right, so points are transformed in reverse order: first
     * shifted by minus the anchor, then scaled, then rotated, then moved to the position. Steps
     * whose value is neutral (zero offset, zero angle, scale 1) are skipped.
     */
    public Matrix getMatrix() {
        matrix.reset();
        PointF position = this.position.getCurrentValue();
        if(position.x != 0 || position.y != 0) {
            matrix.preTranslate(position.x, position.y);
        }
        float rotation = this.rotation.getCurrentValue();
        if(rotation != 0) {
            matrix.preRotate(rotation);
        }
        Size scale = this.scale.getCurrentValue();
        if(scale.getWidth() != 1 || scale.getHeight() != 1) {
            matrix.preScale(scale.getWidth(), scale.getHeight());
        }
        PointF anchorPoint = this.anchor.getCurrentValue();
        if(anchorPoint.x != 0 || anchorPoint.y != 0) {
            matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
        }
        return matrix;
    }
}
