/*
 * Drives flings for NestedWebView. An OverScroller with the quintic interpolator runs from 0 with
 * no bounds, and each animation frame run() passes the change since the last frame to
 * webView.scrollBy. It reposts itself until the scroller finishes. Because there are no bounds
 * here, clamping and the hand-off to the parent happen in NestedWebView.scrollTo.
 */
package com.iqiyi.news.widgets.article.nested;

import android.support.v4.view.ViewCompat;
import android.widget.OverScroller;

class ViewFlinger implements Runnable {
    final NestedWebView webView;
    private int mLastFlingX;
    private int mLastFlingY;
    private OverScroller mOverScroller;

    public ViewFlinger(NestedWebView recyclerView) {
        webView = recyclerView;
        mOverScroller = new OverScroller(recyclerView.getContext(), NestedWebView.sQuinticInterpolator);
    }

    public void fling(int velocityX, int velocityY) {
        int distance;
        // Both last positions restart at 0 because the scroller starts from 0.
        mLastFlingY = distance = 0;
        mLastFlingX = distance;
        // Velocities are negated: a finger moving down with velocity 2000 gives -2000, so the page
        // scrolls toward its top.
        mOverScroller.fling(0, 0, -velocityX, -velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postOnAnimation();
    }

    public void postOnAnimation() {
        // Removing first keeps at most one frame pending.
        webView.removeCallbacks(this);
        ViewCompat.postOnAnimation(webView, this);
    }

    @Override
    public void run() {
        OverScroller overscroller = mOverScroller;
        if (overscroller.computeScrollOffset()) {
            int x = overscroller.getCurrX();
            int y = overscroller.getCurrY();
            int dx = x - mLastFlingX;
            int dy = y - mLastFlingY;
            mLastFlingX = x;
            mLastFlingY = y;

            // The last positions move on whether or not the page moves, so distance skipped here
            // is dropped, not saved for later.
            if (webView.isInterceptDown && webView.isFlingUp) {
                webView.scrollBy(dx, dy);
            }

            if (overscroller.isFinished()) {
                stop();
            } else {
                postOnAnimation();
            }
        }
    }

    /**
     * Cancels the pending frame and ends the scroller, so run() does nothing until the next fling.
     */
    public void stop() {
        webView.removeCallbacks(this);
        mOverScroller.abortAnimation();
    }
}
