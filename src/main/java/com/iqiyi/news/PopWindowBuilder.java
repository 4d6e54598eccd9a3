package com.iqiyi.news;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Builds a PopWindowShow: the position (PopWindowShow.BELOW_OR_ABOVE ...), whether a touch
 * outside closes it, its background drawable, its content, the animation style when it opens
 * below the anchor and when it opens above; build() builds it.
 */
public class PopWindowBuilder {
    final Activity activity;
    int position = PopWindowShow.BOTTOM;
    boolean outsideTouchable = true;
    int backgroundRes;
    View content;
    int animationBelow;
    int animationAbove;

    public PopWindowBuilder(Activity activity) {
        this.activity = activity;
    }

    public PopWindowBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public PopWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopWindowBuilder setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public PopWindowBuilder setContent(View content) {
        this.content = content;
        return this;
    }

    public PopWindowBuilder setAnimationBelow(int animationStyle) {
        this.animationBelow = animationStyle;
        return this;
    }

    public PopWindowBuilder setAnimationAbove(int animationStyle) {
        this.animationAbove = animationStyle;
        return this;
    }

    public PopWindowShow build() {
        return new PopWindowShow(activity, content, position, outsideTouchable,
                backgroundRes == 0 ? null : ContextCompat.getDrawable(activity, backgroundRes), animationBelow, animationAbove);
    }
}
