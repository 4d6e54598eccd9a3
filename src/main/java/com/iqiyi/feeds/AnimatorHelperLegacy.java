/*
 * Same helper as AnimatorHelper but without the NewApi lint suppression: one ValueAnimator from 0
 * to 1 with decelerating easing, which stopAnimation stops and strips of listeners.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.facebook.common.logging.FLog;

public class AnimatorHelperLegacy extends AnimatorHelperBase {
    static final Class<?> logClass = AnimatorHelperLegacy.class;

    final ValueAnimator animator;

    public AnimatorHelperLegacy(ZoomController controller) {
        super(controller);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    public static AnimatorHelperLegacy create() {
        return new AnimatorHelperLegacy(ZoomController.newInstance());
    }

    @Override
    public void stopAnimation() {
        // Returns early when the base class reports no running animation, so nothing is logged or
        // cancelled.
        if (!isAnimating()) {
            return;
        }
        FLog.v(getLogClass(), "stopAnimation");
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    @Override
    protected Class<?> getLogClass() {
        return logClass;
    }
}
