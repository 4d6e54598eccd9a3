package com.iqiyi.news;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Builds a PopWindowShow: c the position (PopWindowShow.BELOW_OR_ABOVE ...), a(boolean) whether a
 * touch outside closes it, d its background drawable, a(View) its content, a(int) the animation
 * style when it opens below the anchor and b(int) when it opens above; a() builds it.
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

    public PopWindowBuilder c(int position) {
        this.position = position;
        return this;
    }

    public PopWindowBuilder a(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopWindowBuilder d(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public PopWindowBuilder a(View content) {
        this.content = content;
        return this;
    }

    public PopWindowBuilder a(int animationStyle) {
        this.animationBelow = animationStyle;
        return this;
    }

    public PopWindowBuilder b(int animationStyle) {
        this.animationAbove = animationStyle;
        return this;
    }

    public PopWindowShow a() {
        return new PopWindowShow(activity, content, position, outsideTouchable,
                backgroundRes == 0 ? null : ContextCompat.getDrawable(activity, backgroundRes), animationBelow, animationAbove);
    }
}
