/*
 * Counts a TextView's number from one value to another with a ValueAnimator. setNumberRange and
 * setDuration only store values, so they take effect at the next startCount.
 */
package com.iqiyi.news;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number of coins that counts up from one value to another over a duration.
 */
public class GoldCountView extends TextView {
    int from;
    int to;
    long duration = 1000;
    ValueAnimator animator;

    public GoldCountView(Context context) {
        super(context);
    }

    public GoldCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberRange(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startCount() {
        // A running count is cancelled before the new one starts, so two animators never write the
        // text at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops the count and shows the end value: a count from 0 to 50 cut off
        // at 20 leaves 50 on screen.
        if (animator != null) {
            animator.cancel();
            setText(String.valueOf(to));
        }
    }
}
