/*
 * Builds two kinds of view animation: an endless, even-speed spin about the view's own centre, and
 * vertical slides measured in the view's own height that last DURATION milliseconds. The enter and
 * exit animations are new objects on each call, so callers can start them on several views at
 * once.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The cashier pages' animations: the submit spinner's turn, and the page sliding up from the
 * bottom as it opens and down as it closes.
 */
public class AnimationFactory {
    private static final long DURATION = 300;

    public static void startRotation(View view) {
        // Both pivots are 0.5 relative to the view itself, so it turns about its centre whatever
        // its size.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        // The spin never ends by itself; it runs until the view's animation is cleared or
        // replaced.
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotation);
    }

    public static Animation getEnterAnimation() {
        // Starts one full view height below its place (1f) and ends at its place (0f); the exit
        // reverses this.
        return slide(1f, 0f);
    }

    public static Animation getExitAnimation() {
        return slide(0f, 1f);
    }

    public static Animation enterAnimation() {
        return getEnterAnimation();
    }

    public static Animation exitAnimation() {
        return getExitAnimation();
    }

    private static Animation slide(float fromY, float toY) {
        // The Y values are fractions of the view's own height, and X stays at 0, so the view only
        // moves up or down.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        slide.setDuration(DURATION);
        return slide;
    }
}
