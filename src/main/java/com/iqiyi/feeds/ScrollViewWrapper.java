/*
 * Adapts a NestedWebViewBase to the wrapper type, turning top and bottom into absolute scroll
 * positions.
 */
package com.iqiyi.feeds;

public class ScrollViewWrapper extends ScrollableWrapper<NestedWebViewBase> {

    public ScrollViewWrapper(NestedWebViewBase target) {
        super(target);
    }

    @Override
    public void stopScroll() {
        target.stopScroll();
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public void scrollToTop() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollToBottom() {
        // The largest scroll y is the range minus the visible extent. Example: range 3000 and
        // extent 1000 scroll to 2000.
        scrollTo(0, target.computeVerticalScrollRange() - target.computeVerticalScrollExtent());
    }

    @Override
    public void scrollBy(int x, int y) {
        target.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        target.scrollTo(x, y);
    }

}
