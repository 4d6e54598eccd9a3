/*
 * Adapts an object that already implements Scrollable to the wrapper type by passing each call
 * straight through to it.
 */
package com.iqiyi.feeds;

public class CustomScrollableWrapper extends ScrollableWrapper<Scrollable> {

    public CustomScrollableWrapper(Scrollable target) {
        super(target);
    }

    @Override
    public void stopScroll() {
        target.stopScroll();
    }

    @Override
    public boolean isScrollable() {
        return target.isScrollable();
    }

    @Override
    public void scrollToTop() {
        target.scrollToTop();
    }

    @Override
    public void scrollToBottom() {
        target.scrollToBottom();
    }

    @Override
    public void scrollBy(int dx, int dy) {
        target.scrollBy(dx, dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        target.scrollTo(x, y);
    }
}
