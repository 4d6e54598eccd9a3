/*
 * Lottie view that plays a bundled looping loading animation at 1.5 times speed while it is
 * visible. Attaching while visible or becoming visible starts the loop; detaching or any
 * non-visible state stops looping and cancels the animation, so a hidden or removed footer does
 * not keep animating.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingAnimationView  extends LottieAnimationView {

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSpeed(1.5f);
        // The Strong cache strategy keeps the parsed animation cached, so many footers do not
        // parse the JSON again.
        super.setAnimation("json/footer_loading.json", CacheStrategy.Strong);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A view attached while INVISIBLE or GONE stays still until setVisibility(VISIBLE) starts
        // it.
        if (super.getVisibility() == View.VISIBLE) {
            super.loop(true);
            super.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        super.loop(false);
        super.cancelAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // Animation state is changed before the visibility itself, so GONE and INVISIBLE both stop
        // it.
        if (visibility == View.VISIBLE) {
            super.loop(true);
            super.playAnimation();
        } else {
            super.loop(false);
            super.cancelAnimation();
        }

        super.setVisibility(visibility);
    }
}
