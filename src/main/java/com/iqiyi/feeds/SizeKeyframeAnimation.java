package com.iqiyi.feeds;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

public class SizeKeyframeAnimation extends CompositeLoader {
    public SizeKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe keyframe2, float f) {
        return this.interpolate(keyframe2, f);
    }

    /**
     * Blends width and height separately by fraction f using MiscUtils.lerp. Throws
     * IllegalStateException if either keyframe value is missing.
     */
    public Size interpolate(Keyframe<Size> keyframe, float f) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        Size pointF = keyframe.startValue;
        Size pointF2 = keyframe.endValue;
        return new Size(MiscUtils.lerp(pointF.getWidth(), pointF2.getWidth(), f), MiscUtils.lerp(pointF.getHeight(), pointF2.getHeight(), f));
    }
}
