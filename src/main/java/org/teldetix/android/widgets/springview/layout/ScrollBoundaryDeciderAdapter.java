/*
 * Decides the refresh and load-more boundaries of a content view. A delegate decider, when set,
 * answers alone. Otherwise ScrollBoundaryUtil decides, using the last touch-down event set by the
 * wrapper.
 */
package org.teldetix.android.widgets.springview.layout;

import android.view.MotionEvent;
import android.view.View;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    protected ScrollBoundaryDecider decider;
    protected boolean enableLoadmoreWhenContentNotFull;
    protected MotionEvent event;

    void setEvent(MotionEvent motionEvent) {
        this.event = motionEvent;
    }

    void setDecider(ScrollBoundaryDecider scrollBoundaryDecider) {
        this.decider = scrollBoundaryDecider;
    }

    @Override
    public boolean canLoadmore(View view) {
        // A delegate overrides both the stored event and the content-not-full flag.
        if (this.decider != null) {
            return this.decider.canLoadmore(view);
        }
        // In this mode, load-more is allowed whenever canScrollDown is false, even if the content
        // is shorter than the view.
        if (this.enableLoadmoreWhenContentNotFull) {
            return !ScrollBoundaryUtil.canScrollDown(view, this.event);
        }
        return ScrollBoundaryUtil.canLoadmore(view, this.event);
    }

    @Override
    public boolean canRefresh(View view) {
        if (this.decider != null) {
            return this.decider.canRefresh(view);
        }
        return ScrollBoundaryUtil.canRefresh(view, this.event);
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean z) {
        this.enableLoadmoreWhenContentNotFull = z;
    }
}
