package org.teldetix.android.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list whose scrolling moves speedRatio times the finger's distance (1 by default).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private float speedRatio = 1f;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int wanted = (int) (speedRatio * dy);
        int scrolled = super.scrollVerticallyBy(wanted, recycler, state);
        // all of it scrolled: report the finger's distance, so the list consumes the whole move
        return scrolled == wanted ? dy : scrolled;
    }
}
