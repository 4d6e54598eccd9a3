/*
 * Quintic ease-out curve: maps t in [0,1] to (t-1)^5+1, so 0 gives 0 and 1 gives 1, starting fast
 * and slowing at the end.
 */
package com.iqiyi.news.ui.behavior;

import android.view.animation.Interpolator;

final class FlingInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
