/*
 * Loading indicator that loops the bundled loading.json animation at 1.5x speed while it is
 * visible and attached, and stops it when hidden or detached.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieAnimationView.CacheStrategy;

public class LottieLoadingView extends LottieAnimationView {
    public LottieLoadingView(Context context) {
        this(context, null);
    }

    public LottieLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSpeed(1.5F);
        // The Strong cache strategy keeps the parsed animation in Lottie's cache, so later
        // instances reuse it.
        super.setAnimation("json/loading.json", CacheStrategy.Strong);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A view attached while hidden or gone stays still until setVisibility(VISIBLE) is called.
        if (super.getVisibility() == VISIBLE) {
            super.loop(true);
            super.playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.loop(false);
        super.cancelAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Playback is started or stopped before the new visibility is applied, for every
        // visibility value.
        if (visibility == VISIBLE) {
            super.loop(true);
            super.playAnimation();
        } else {
            super.loop(false);
            super.cancelAnimation();
        }

        super.setVisibility(visibility);
    }
}
