package com.iqiyi.feeds;

/**
 * Content other than RecyclerView that ScrollableViewFinder treats as scrollable while
 * isScrollable() returns true.
 */
public interface ScrollableChild {
    void scrollBy(int dx, int dy);

    void scrollTo(int dx, int dy);

    void startScroll();

    void resetScroll();

    void stopScroll();

    boolean isScrollable();
}
