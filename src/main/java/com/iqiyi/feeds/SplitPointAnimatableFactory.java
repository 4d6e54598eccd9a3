/*
 * Animates a point by combining separate x and y float animatables; each getStore call creates
 * fresh x and y animations and joins them in a PointFSplitAnimation.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

public class SplitPointAnimatableFactory implements Resolver<PointF, PointF>
{
    private final AnimatableFloatValue xAnimatable;
    private final AnimatableFloatValue yAnimatable;

    SplitPointAnimatableFactory(AnimatableFloatValue xAnimatable, AnimatableFloatValue yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public BaseAnimation<PointF, PointF> getStore() {
        return new PointFSplitAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }
}
