/*
 * Keyframe loader for TextStyle values that never interpolates: at any progress it returns the
 * current keyframe's start value.
 */
package com.iqiyi.feeds;

import java.util.List;

public class PointValueAdapter extends CompositeLoader<TextStyle> {

    public PointValueAdapter(List<Keyframe<TextStyle>> keyframes) {
        super(keyframes);
    }

    @Override
    TextStyle getValue(Keyframe<TextStyle> keyframe, float keyFrameProgress) {
        return getItemValue(keyframe,keyFrameProgress);
    }

    TextStyle getItemValue(Keyframe<TextStyle> keyframe, float keyFrameProgress) {
        return keyframe.startValue;
    }
}
