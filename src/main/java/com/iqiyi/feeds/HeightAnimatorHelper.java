/*
 * Animates a view's layout height between 0 and a fixed target. The constructor builds two
 * animators once, and each writes its current value into the view's layout params on every frame.
 * play starts the expand animator for action 1 and the collapse animator for any other value.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimatorHelper {
    View target;
    int targetHeight;
    /**
     * This is read only when the animators are built, so changing it affects only helpers created
     * afterwards.
     */
    public static int DURATION = 250;

    public ValueAnimator expandAnimator, collapseAnimator;
    public HeightAnimatorHelper(View target, int height) {
        this.target = target;
        targetHeight = height;
        createAnimators();
    }

    void createAnimators() {
        // The target height is fixed at construction; a height of 300 expands 0→300 and collapses
        // 300→0.
        expandAnimator = ValueAnimator.ofInt(0, targetHeight);
        collapseAnimator = ValueAnimator.ofInt(targetHeight, 0);
        configureAnimator(expandAnimator);
        configureAnimator(collapseAnimator);
    }

     public void play(int action) {
        // A new play is ignored while either animator is running, so an expand cannot start in the
        // middle of a collapse.
        if (expandAnimator == null || expandAnimator.isRunning()) {
            return;
        }
        if (collapseAnimator == null || collapseAnimator.isRunning()) {
            return;
        }
        switch (action) {
            case 1:
                if (expandAnimator == null) {
                    return;
                }
                expandAnimator.start();
                break;
            case 0:
            default:
                if (collapseAnimator == null) {
                    return;
                }
                collapseAnimator.start();
                break;
        }
    }

    void configureAnimator(ValueAnimator valueAnimator) {
        valueAnimator.setDuration(DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int)animation.getAnimatedValue();
                // Frames are skipped while the view or its layout params are missing.
                if (target == null || target.getLayoutParams() == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = h;
                // setLayoutParams must be called again so the new height triggers a relayout.
                target.setLayoutParams(layoutParams);
            }
        });
    }
}
