/*
 * Animates integer values by passing the keyframe's progress and its start and end values to
 * ColorBlender.blend. A keyframe missing either value throws IllegalStateException.
 */
package com.iqiyi.feeds;

import java.util.List;

public class IntegerKeyframeAnimation extends CompositeLoader {

    public IntegerKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getIntegerValue(keyframe, keyframeProgress);
    }

    public Integer getIntegerValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return ColorBlender.blend(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }
}
