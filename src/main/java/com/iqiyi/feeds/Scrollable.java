package com.iqiyi.feeds;

/**
 * A view that scrolls itself; ScrollableWrapper.WrapperFactory hands such a view to
 * CustomScrollableWrapper, which forwards each call to it.
 */
public interface Scrollable {
    void stopScroll();

    boolean isScrollable();

    void scrollToTop();

    void scrollToBottom();

    void scrollBy(int dx, int dy);

    void scrollTo(int x, int y);
}
