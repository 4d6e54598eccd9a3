/*
 * Produces the outline of an animated rounded rectangle as an android Path for the drawable.
 * Position, size and corner radius each come from an animation registered on the layer. The object
 * listens to these animations and to a trim path picked up in collectNodes, and any change clears
 * the cached-path flag and invalidates the drawable. getPath rebuilds the path only while that
 * flag is false, then sets it, so later calls return the same Path unchanged.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class RoundedRectPath implements PathContent, BaseAnimation.AnimationListener {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    @Nullable
    private ShapeTrimPathContent trimPath;
    private final String name;
    private final BaseAnimation<?, PointF> positionAnimation;
    private final BaseAnimation<?, PointF> sizeAnimation;
    private final BaseAnimation<?, Float> cornerRadiusAnimation;

    private final LottieDrawable drawable;
    /**
     * A value of true means path already holds the current shape and getPath returns it as is;
     * markDirty sets it back to false.
     */
    private boolean pathDirty;

    public RoundedRectPath(LottieDrawable drawable, LayerModel layer, RectangleShape rectShape) {
        name = rectShape.getName();
        this.drawable = drawable;
        positionAnimation = rectShape.getPosition().createAnimation();
        sizeAnimation = rectShape.getSize().createAnimation();
        cornerRadiusAnimation = rectShape.getCornerRadius().createAnimation();

        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        layer.addAnimation(cornerRadiusAnimation);

        positionAnimation.addListener(this);
        sizeAnimation.addListener(this);
        cornerRadiusAnimation.addListener(this);
    }

    private void markDirty() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onUpdate() {
        markDirty();
    }

    @Override
    public void collectNodes(List<Node> contentsBefore, List<Node> contentsAfter) {
        // Only earlier contents of type Simultaneously are taken. If several match, the last one
        // is kept, and addListener is called on every match.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Node content = contentsBefore.get(i);
            if (content instanceof ShapeTrimPathContent) {
                ShapeTrimPathContent trimPath = (ShapeTrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        PointF size = sizeAnimation.getCurrentValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // The radius is clamped to half the shorter side. For example, size 100 by 40 with radius
        // 30 gives halfWidth 50 and halfHeight 20, so the radius becomes 20 and each short side
        // becomes a full semicircle.
        float radius = cornerRadiusAnimation == null ? 0f : cornerRadiusAnimation.getCurrentValue().floatValue();

        float min = Math.min(halfWidth, halfHeight);
        if (radius > min) {
            radius = min;
        }

        // position is the rectangle's centre. The outline starts on the right edge just below the
        // top-right corner, runs down, goes left along the bottom, up the left side and right
        // along the top. Each corner is a 90° arc inside a square of side 2 × radius at that
        // corner, joined by a line to what came before because forceMoveTo is false. With radius 0
        // no arcs are added and the corners are sharp.
        PointF position = positionAnimation.getCurrentValue();
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);

        if (radius > 0) { // close right bottom
            rect.set(position.x + halfWidth - radius * 2, position.y + halfHeight - radius * 2,
                    position.x + halfWidth, position.y + halfHeight);
            path.arcTo(rect, 0, 90f, false);
        }

        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) { // close left bottom
            rect.set(position.x - halfWidth, position.y + halfHeight - radius * 2,
                    position.x - halfWidth + radius * 2, position.y + halfHeight);
            path.arcTo(rect, 90f, 90f, false);
        }

        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) { // close left top
            rect.set(position.x - halfWidth, position.y - halfHeight,
                    position.x - halfWidth + radius * 2, position.y - halfHeight + radius * 2);
            path.arcTo(rect, 180f, 90f, false);
        }

        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) { // close right top
            rect.set(position.x + halfWidth - radius * 2, position.y - halfHeight,
                    position.x + halfWidth, position.y - halfHeight + radius * 2);
            path.arcTo(rect, 270f, 90f, false);
        }

        path.close();

        // The trim path found by collectNodes is applied here, and trimPath is still null when no
        // matching one was found.
        BezierUtils.merge(path, trimPath);

        pathDirty = true;
        return path;
    }

}
