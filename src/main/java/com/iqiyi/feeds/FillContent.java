/*
 * Draws a solid fill for a Lottie shape. It keeps the path contents handed to collectNodes, merges
 * their paths into one, and paints that with an animated color and opacity. Both animations are
 * registered with the owning layer, and each value update invalidates the drawable so the next
 * draw picks up the new values. collectNodes must run before draw or applyTransform, because those
 * only see paths already collected.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements BaseKeyframeAnimation.UpdateListener, DrawingContent {
    private final Path path = new Path();
    private final Paint paint = new Paint(1);
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final List<PathContent> contents = new ArrayList<>();
    private final LottieDrawable drawable;
    private final String name;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;

    public FillContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeFill pathFill) {
        this.name = pathFill.getName();
        this.drawable = lottieDrawable;
        // A fill missing either color or opacity gets no animations. draw then returns at once,
        // and the path's fill type is left unset.
        if (pathFill.getColor() == null || pathFill.getOpacity() == null) {
            this.colorAnimation = null;
            this.opacityAnimation = null;
            return;
        }
        this.path.setFillType(pathFill.getFillType());
        this.colorAnimation = pathFill.getColor().createAnimation();
        // Registering the listener makes onUpdate fire on each value change, which triggers a
        // redraw.
        this.colorAnimation.addListener(this);
        baseLayer.addAnimation(this.colorAnimation);
        this.opacityAnimation = pathFill.getOpacity().createAnimation();
        this.opacityAnimation.addListener(this);
        baseLayer.addAnimation(this.opacityAnimation);
    }

    @Override
    public void onUpdate() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void collectNodes(List<Node> listBefore, List<Node> list2) {
        // Only PathContent nodes from the second list are kept. Repeated calls keep appending, so
        // the same path can be collected twice.
        for (int i = 0; i < list2.size(); i++) {
            Node content = list2.get(i);
            if (content instanceof PathContent) {
                this.contents.add((PathContent) content);
            }
        }
    }

    @Override
    public String getKey() {
        return this.name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (this.colorAnimation == null || this.opacityAnimation == null) {
            return;
        }
        L.a("FillContent#draw");
        this.paint.setColor(this.colorAnimation.getCurrentValue().intValue());
        // Opacity is treated as a 0 to 100 percentage and scaled by the parent's 0 to 255 alpha.
        // Parent 255 and opacity 50 give 1 × 0.5 × 255 = 127.5, which truncates to 127.
        this.paint.setAlpha((int) (parentAlpha / 255.0f * this.opacityAnimation.getCurrentValue().intValue() / 100.0f * 255.0f));
        // The shared path is rebuilt on every draw with parentMatrix applied, so the shapes follow
        // the current transform.
        this.path.reset();
        for (int i = 0; i < this.contents.size(); i++) {
            this.path.addPath(this.contents.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(this.path, this.paint);
        L.b("FillContent#draw");
    }

    @Override
    public void applyTransform(RectF rect, Matrix matrix) {
        this.path.reset();
        for (int i = 0; i < this.contents.size(); i++) {
            this.path.addPath(this.contents.get(i).getPath(), matrix);
        }
        this.path.computeBounds(rect, false);
        // Bounds are computed non-exactly and then grown by one unit on each side, so bounds
        // 10,10,20,20 become 9,9,21,21.
        rect.set(rect.left - 1.0f, rect.top - 1.0f, rect.right + 1.0f, rect.bottom + 1.0f);
    }

    @Override
    public void applyFilter(@Nullable String layerFilter, @Nullable String buildType, @Nullable ColorFilter contentFilter) {
        // Only contentFilter is used; passing null clears any filter on the paint.
        this.paint.setColorFilter(contentFilter);
    }
}
