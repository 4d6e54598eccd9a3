/*
 * Builds and caches an ellipse outline for a shape layer from two keyframe animations, one for
 * size and one for center position. The constructor registers both animations with the layer and
 * subscribes to their updates. Any update, including one from an attached trim path, marks the
 * cache stale and asks the drawable to redraw. getPath rebuilds the outline only when it is stale:
 * four cubic curves around the origin, moved to the current position, then trimmed. collectNodes
 * has to run before getPath for a trim path to be applied.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class EllipseContent implements PathProvider, BaseKeyframeAnimation.UpdateListener {

    private final String name;
    private final LottieDrawable callback;
    private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    private final BaseKeyframeAnimation<?, PointF> positionAnimation;
    private final EllipseShapeData shapeData;

    /**
     * One instance is reused for every rebuild; getPath resets and refills it and returns this
     * same object, so callers share the cached path.
     */
    private final Path path = new Path();
    /**
     * False until the first getPath and again after each invalidate; while it is true, getPath
     * returns the cached path untouched.
     */
    private boolean pathValid;
    /**
     * Set only by collectNodes, and only for a simultaneous trim; otherwise it stays null.
     */
    @Nullable private ShapeTrimPathContent trimPath;

    public EllipseContent(LottieDrawable lottieDrawable, BaseLayer layer, EllipseShapeData shapeData) {
        name = shapeData.getName();
        callback = lottieDrawable;
        sizeAnimation = shapeData.getSize().createAnimation();
        positionAnimation = shapeData.getPosition().createAnimation();
        this.shapeData = shapeData;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);

        sizeAnimation.addListener(this);
        positionAnimation.addListener(this);
    }

    private void invalidate() {
        pathValid = false;
        callback.invalidateSelf();
    }

    /**
     * Called by both animations, and by the trim path once collectNodes has subscribed to it.
     */
    @Override public void onUpdate() {
        invalidate();
    }

    @Override
    public void collectNodes(List<Node> contentsBefore, List<Node> contentsAfter) {
        // Only nodes that come before this shape are scanned. If several simultaneous trim paths
        // appear, the last one is kept, but each of them still gets this object as a listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Node node = contentsBefore.get(i);
            if (node instanceof ShapeTrimPathContent) {
                ShapeTrimPathContent trimPath = (ShapeTrimPathContent) node;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override public String getKey() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();
        // Example: a size of 100 by 60 gives halfWidth 50 and halfHeight 30, so cpW is about 27.61
        // and cpH about 16.57.
        PointF size = sizeAnimation.getCurrentValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // 贝塞尔曲线近似椭圆的控制点系数
        float ellipseMagicNumber = 0.55228F;
        float cpW = halfWidth * ellipseMagicNumber;
        float cpH = halfHeight * ellipseMagicNumber;
        path.reset();
        // Both branches start at the top point (0, -halfHeight). The reversed branch passes
        // through the left, bottom and right points; the other passes through the right, bottom
        // and left points. Only the winding direction differs.
        if (shapeData.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cpW, -halfHeight, -halfWidth, 0 - cpH, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cpH, 0 - cpW, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cpW, halfHeight, halfWidth, 0 + cpH, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cpH, 0 + cpW, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cpW, -halfHeight, halfWidth, 0 - cpH, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cpH, 0 + cpW, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cpW, halfHeight, -halfWidth, 0 + cpH, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cpH, 0 - cpW, -halfHeight, 0, -halfHeight);
        }

        // The curves are built around the origin, so after this offset the position value is the
        // center of the ellipse.
        PointF position = positionAnimation.getCurrentValue();
        path.offset(position.x, position.y);
        path.close();
        PathMerger.applyTrimPath(path, trimPath);
        // The path is marked valid only after the trim is applied, so the cached path already
        // includes trimming.
        pathValid = true;
        return path;
    }
}
