/*
 * Single-method callback, taking no arguments, for a swipe-to-finish notification.
 */
package com.iqiyi.news.widgets.swipeback;

public interface OnSwipeToFinishListener {
    void onSwipeToFinish();
}
