/*
 * Wraps the scrollable content view of a pull-to-refresh layout and answers whether a pull may
 * start a refresh or a load-more. Each answer needs both its enable flag and the boundary decider
 * to agree. The decider only sees a gesture after onActionDown has handed it a copy of the
 * touch-down event, shifted into the content view's own coordinates, so that call must come before
 * the checks. A custom decider is nested inside the current adapter unless it is an adapter
 * itself.
 */
package org.teldetix.android.widgets.springview.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

public class RefreshContentWrapper {
    protected View originalView;
    protected View contentView;
    protected MotionEvent lastEvent;
    protected boolean enableRefresh = true;
    protected boolean enableLoadmore = true;
    protected ScrollBoundaryDeciderAdapter scrollBoundaryDecider = new ScrollBoundaryDeciderAdapter();

    public RefreshContentWrapper(Context context) {
        // With only a Context, an empty placeholder View stands in as the content.
        this.originalView = new View(context);
        this.contentView = this.originalView;
    }

    public RefreshContentWrapper(View view) {
        this.contentView = this.originalView = view;
    }

    public boolean canLoadmore() {
        if (!this.enableLoadmore || !this.scrollBoundaryDecider.canLoadmore(this.contentView)) {
            return false;
        }
        return true;
    }

    public boolean canRefresh() {
        if (!this.enableRefresh || !this.scrollBoundaryDecider.canRefresh(this.contentView)) {
            return false;
        }
        return true;
    }

    @NonNull
    public View getView() {
        return this.contentView;
    }

    public void measure(int i, int i2) {
        this.contentView.measure(i, i2);
    }

    public void onActionDown(MotionEvent motionEvent) {
        // The event is copied because the platform may recycle the one it passed in.
        this.lastEvent = MotionEvent.obtain(motionEvent);
        // Shifts the event into the content view's coordinates: with the view's top at 100, a
        // touch at y 150 becomes y 50.
        this.lastEvent.offsetLocation((float) (-this.contentView.getLeft()), (float) (-this.contentView.getTop()));
        this.scrollBoundaryDecider.setEvent(this.lastEvent);
    }

    public void onActionUpOrCancel() {
        // Only the wrapper's reference is cleared; the adapter keeps the event it was given.
        this.lastEvent = null;
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean z) {
        this.scrollBoundaryDecider.setEnableLoadmoreWhenContentNotFull(z);
    }

    public void setScrollBoundaryDecider(ScrollBoundaryDecider scrollBoundaryDecider) {
        // An adapter replaces the current one outright. Any other decider becomes the delegate of
        // the existing adapter, which keeps its content-not-full setting.
        if (scrollBoundaryDecider instanceof ScrollBoundaryDeciderAdapter) {
            this.scrollBoundaryDecider = (ScrollBoundaryDeciderAdapter) scrollBoundaryDecider;
        } else {
            this.scrollBoundaryDecider.setDecider(scrollBoundaryDecider);
        }
    }
}
