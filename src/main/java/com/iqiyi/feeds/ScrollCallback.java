/*
 * Callback contract for scroll start, scroll position changes and scroll-to moves.
 */
package com.iqiyi.feeds;

public interface ScrollCallback {
    void onScrollStart();

    void onScrollChanged(int scrollY);

    void onScrollTo(int dx, int dy);
}
