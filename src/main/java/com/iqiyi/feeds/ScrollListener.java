package com.iqiyi.feeds;

/**
 * Callbacks for the scrolled offset of a scrolling target view.
 */
public abstract class ScrollListener {

    /**
     * Called when the scroll position changed.
     *
     * @param offset The current scrolling position.
     */
    public void onOffsetChanged(int offset) {}

    /**
     * Called when the scroll position changed.
     *
     * @param offset      The current scrolling position.
     * @param fromScroll
     */
    public void onOffsetChanged(int offset, int fromScroll) {}
}
