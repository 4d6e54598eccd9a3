/*
 * A frame layout that starts out gone and animates two views the caller passes in: a dimmed
 * background and a content view. Showing fades the background in while the content slides up from
 * one full height below its place. Hiding runs both animations the other way. Both animations last
 * 200 ms and start together. Neither method changes this layout's visibility, so setting it stays
 * with the caller.
 */
package com.iqiyi.basepay.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A dialog that lives in a page's layout: hidden until shown, its dimmed background fades in and
 * its content slides up from the bottom (and back when hidden).
 */
public class BasePopDialog extends FrameLayout {
    private static final long DURATION = 200;

    public BasePopDialog(Context context) {
        this(context, null);
    }

    public BasePopDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view starts hidden whether it is built from code or inflated from XML.
        setVisibility(GONE);
    }

    /**
     * FrameLayout has this four-argument constructor only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasePopDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setVisibility(GONE);
    }

    public void showWithAnimation(View background, View content) {
        animate(background, new AlphaAnimation(0f, 1f));
        animate(content, slide(1f, 0f));
    }

    public void hideWithAnimation(View background, View content) {
        animate(background, new AlphaAnimation(1f, 0f));
        animate(content, slide(0f, 1f));
    }

    /**
     * The Y values are fractions of the view's own height, where 1 is one full height below its
     * place and 0 is its place.
     */
    private static Animation slide(float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }

    /**
     * A null view is skipped, so either the background or the content may be left out.
     */
    private static void animate(View view, Animation animation) {
        if (view != null) {
            animation.setDuration(DURATION);
            view.startAnimation(animation);
        }
    }
}
