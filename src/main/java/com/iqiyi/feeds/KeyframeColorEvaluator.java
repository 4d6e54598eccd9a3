/*
 * Interpolates gradient keyframes and writes each result into one reusable Gradient, sized from
 * the first keyframe's color count.
 */
package com.iqiyi.feeds;

import java.util.List;

public class KeyframeColorEvaluator extends CompositeLoader {

    private final Gradient frame;

    public KeyframeColorEvaluator(List<Keyframe<Gradient>> keyframes) {
        super(keyframes);
        // If the first keyframe has no start value, the buffer holds zero colors.
        if (keyframes.get(0).startValue != null) {
            int colorCount = keyframes.get(0).startValue.getColorCount();
            frame = new Gradient(new float[colorCount], new int[colorCount]);
        } else {
            frame = new Gradient(new float[0], new int[0]);
        }
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return evaluateFrame(keyframe, keyframeProgress);
    }


    Gradient evaluateFrame(Keyframe<Gradient> keyframe, float progress) {
        frame.interpolate(keyframe.startValue, keyframe.endValue, progress);
        // Every call returns the same instance, so a caller holding the result sees it overwritten
        // by the next evaluation.
        return frame;
    }
}
