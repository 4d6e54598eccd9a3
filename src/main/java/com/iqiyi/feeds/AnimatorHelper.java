/*
 * Holds one ValueAnimator running from 0 to 1 with a decelerating curve for a ZoomController;
 * stopAnimation halts it and clears its listeners, and getLogClass names this class for FLog.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.animation.DecelerateInterpolator;

import com.facebook.common.logging.FLog;

@SuppressLint("NewApi")
public class AnimatorHelper extends AnimatorHelperBase {
    static final Class<?> logClass = AnimatorHelper.class;

    final ValueAnimator animator;

    public AnimatorHelper(ZoomController controller) {
        super(controller);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    public static AnimatorHelper create() {
        return new AnimatorHelper(ZoomController.newInstance());
    }

    @SuppressLint("NewApi")
    @Override
    public void stopAnimation() {
        if (!isAnimating()) {
            return;
        }
        FLog.v(getLogClass(), "stopAnimation");
        // Cancel first, then clear both listener lists, so a later start on this reused animator
        // fires none of the old callbacks.
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    @Override
    protected Class<?> getLogClass() {
        return logClass;
    }
}
