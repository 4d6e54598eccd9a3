/*
 * RecyclerView whose vertical fling speed is multiplied by a settable scale, making flings shorter
 * or longer. Horizontal velocity passes through unchanged.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScaledRecyclerView extends RecyclerView {

    double scale = 1.0;

    public ScaledRecyclerView(Context context) {
        super(context);
    }

    public ScaledRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example a velocityY of 4000 with scale 0.5 gives 2000; the cast drops any fraction,
        // and a scale of 0 produces no vertical fling.
        return super.fling(velocityX, (int) (velocityY * scale));
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
