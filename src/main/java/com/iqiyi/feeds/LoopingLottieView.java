/*
 * Lottie view that loops its animation only while attached and visible, starting playback on
 * attach or when shown and cancelling it on detach or when hidden.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class LoopingLottieView extends LottieAnimationView {


    public LoopingLottieView(Context context) {
        super(context);
    }

    public LoopingLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopingLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An invisible or gone view stays stopped on attach until setVisibility(VISIBLE) starts
        // it.
        if (getVisibility() == VISIBLE) {
            loop(true);
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loop(false);
        cancelAnimation();
    }

    @Override
    public void setVisibility(final int visibility) {
        // Playback is switched before super updates visibility; INVISIBLE and GONE both stop it.
        if (visibility == VISIBLE) {
            loop(true);
            playAnimation();
        } else {
            loop(false);
            cancelAnimation();
        }

        super.setVisibility(visibility);
    }
}
