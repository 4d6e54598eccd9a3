package com.iqiyi.news.widgets.interest.helper;

import android.view.animation.Interpolator;

class ExpandDelayInterpolator implements Interpolator {
    /**
     * For example, v=0.5 gives (0.5-2/15)/(13/15) = 5.5/13 ≈ 0.42, and v=1 gives 1.
     */
    final static float LIMIT = 2/15F;
    @Override
    public float getInterpolation(float v) {
        // stays at 0 until LIMIT, then rises linearly to 1
        return v<=LIMIT? 0: (1/(1-LIMIT))*v-(LIMIT/(1-LIMIT));
    }
}
