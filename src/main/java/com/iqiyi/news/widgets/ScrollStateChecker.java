/*
 * Runs on the scroll view's main-thread handler and keeps no state of its own, reading and writing
 * that view's package-private fields. Example: with mCurrentX at 300 and the offset at 340 on two
 * later runs, it reports FLING at 340, then IDLE at 340, and stops.
 */
package com.iqiyi.news.widgets;

// Polls the scroll position every 50 ms until it stops changing, then reports IDLE.
class ScrollStateChecker implements Runnable {
    final ListenedHorizontalScrollView scrollView;

    ScrollStateChecker(ListenedHorizontalScrollView view) {
        scrollView = view;
    }

    @Override
    public void run() {
        if (scrollView.getScrollX() == scrollView.mCurrentX) {
            scrollView.mScrollType = ListenedHorizontalScrollView.ScrollType.IDLE;
            if (scrollView.mScrollListener != null) {
                scrollView.mScrollListener.onScroll(scrollView.mScrollType, scrollView.mCurrentX);
            }
            // Also drops any other queued copy of this runnable.
            scrollView.mHandler.removeCallbacks(this);
        } else {
            scrollView.mScrollType = ListenedHorizontalScrollView.ScrollType.FLING;
            if (scrollView.mScrollListener != null) {
                scrollView.mScrollListener.onScroll(scrollView.mScrollType,
                        scrollView.getScrollX());
            }
            scrollView.mCurrentX = scrollView.getScrollX();
            scrollView.mHandler.postDelayed(this, 50);
        }
    }
}
