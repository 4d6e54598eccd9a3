/*
 * Integer keyframe animation: getValue linearly interpolates between a keyframe's start and end
 * integers at the given progress, so start 10, end 20 at progress 0.5 yields 15. A missing start
 * or end value throws IllegalStateException.
 */
package com.iqiyi.feeds;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

public class IntegerKeyframeAnimation2 extends CompositeLoader {

	public IntegerKeyframeAnimation2(List keyframes) {
		super(keyframes);
	}

	@Override
	Object getValue(Keyframe keyframe, float keyframeProgress) {
		return interpolateInteger(keyframe, keyframeProgress);
	}

	Integer interpolateInteger(Keyframe<Integer> keyframe, float progress) {
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}
		return MiscUtils.lerp(keyframe.startValue.intValue(), keyframe.endValue.intValue(), progress);
	}
}
