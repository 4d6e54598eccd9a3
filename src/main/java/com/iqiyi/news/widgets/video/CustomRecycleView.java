/*
 * A RecyclerView that multiplies only the vertical fling velocity by an adjustable factor before
 * handing it to the normal fling, leaving horizontal velocity and all other scrolling unchanged.
 */
package com.iqiyi.news.widgets.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自定义 RecyclerView 目的就是为了控制 fling 时候的速度
 */
public class CustomRecycleView extends RecyclerView {

    /**
     * Default of 1 keeps flings unchanged until setScale is called.
     */
    double scale = 1;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates toward zero: with scale 0.5, a velocity of 8001 becomes 4000.5 and
        // then 4000.
        velocityY = (int) (velocityY * scale);
        return super.fling(velocityX, velocityY);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
