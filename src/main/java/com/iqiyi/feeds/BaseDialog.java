/*
 * Plays the show and hide animations of an in-page dialog. Both methods animate a background view
 * and a body view together through play, which gives each animation the same duration and skips
 * null views. Only the animations are run; the views' visibility is not changed, so after the exit
 * animation the caller must hide or remove the views itself.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * An in-page dialog: a dimmed background and a body that slides up from the bottom to show and
 * back down to hide.
 */
public class BaseDialog extends RelativeLayout {
    /**
     * Milliseconds, shared by the fade and the slide.
     */
    static final int DURATION = 300;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void playEnterAnimation(View background, View body) {
        play(background, new AlphaAnimation(0f, 1f));
        // The Y offsets are fractions of the body's own height: a 400 px body starts 400 px below
        // its place and moves up to its place.
        play(body, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
    }

    public void playExitAnimation(View background, View body) {
        play(background, new AlphaAnimation(1f, 0f));
        // Moves from 0 to one full body height down, which reverses the enter slide.
        play(body, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f));
    }

    /**
     * Each call passes a new Animation, so setting the duration here does not affect an animation
     * that is already running.
     */
    static void play(View view, Animation animation) {
        if (view != null) {
            animation.setDuration(DURATION);
            view.startAnimation(animation);
        }
    }
}
