/*
 * Runs one scale animation on a view, shrinking its width to 0 and its height to toY, anchored at
 * the bottom edge and at a horizontal pivot given as a fraction of the view's own width.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ScaleAnimationHelper {

    Animation animation;

    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    public void startScaleAnimation(final View target, Animation.AnimationListener listener ,float toY, float pivotX, long duration) {
        if (target == null) return;
        // A new request is ignored while the held animation reports that it has started;
        // cancelAnimation clears the field so the next call builds a new one.
        if (animation != null && animation.hasStarted()) {
            return;
        }
        animation = new ScaleAnimation(
                1, 0,
                1, toY,
                Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setAnimationListener(listener);
        target.startAnimation(animation);
    }
}
