/*
 * Interpolates PointF values between keyframes for CompositeLoader. Each coordinate is
 * interpolated linearly from the keyframe's start point to its end point according to the
 * progress.
 */
package com.iqiyi.feeds;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends CompositeLoader<PointF> {
    /**
     * Reused by every call, so each returned point is overwritten by the next call; callers must
     * copy it to keep a value.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }

    public PointF interpolateValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        final PointF startPoint = keyframe.startValue;
        final PointF endPoint = keyframe.endValue;

        // Example: start (0,0), end (10,20) and progress 0.5 give (5,10). Progress outside 0 to 1
        // extrapolates beyond the ends.
        tempPoint.set(
                startPoint.x + keyframeProgress * (endPoint.x - startPoint.x),
                startPoint.y + keyframeProgress * (endPoint.y - startPoint.y)
        );

        return tempPoint;
    }
}
