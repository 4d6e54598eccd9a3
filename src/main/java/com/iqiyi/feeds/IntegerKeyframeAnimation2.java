package com.iqiyi.feeds;

import java.util.List;

public class IntegerKeyframeAnimation2 extends CompositeLoader {

	public IntegerKeyframeAnimation2(List keyframes) {
		super(keyframes);
	}

	@Override
	Object evaluate(Keyframe keyframe, float keyframeProgress) {
		return interpolateInteger(keyframe, keyframeProgress);
	}

	Integer interpolateInteger(Keyframe<Integer> keyframe, float progress) {
		// Both ends are required. Failing here gives a clearer error than unboxing null in
		// intValue().
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}
		return InterpolationUtils.lerp(keyframe.startValue.intValue(), keyframe.endValue.intValue(), progress);
	}
}
