/*
 * Adapts a RecyclerView to the wrapper type: scrolling to an end jumps to the first or last
 * adapter position, and scrollTo has no effect.
 */
package com.iqiyi.feeds;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewWrapper extends ScrollableWrapper<RecyclerView> {

    public RecyclerViewWrapper(RecyclerView target) {
        super(target);
    }

    @Override
    public void stopScroll() {
        target.stopScroll();
    }

    @Override
    public boolean isScrollable() {
        // Reported as scrollable whatever the content.
        return true;
    }

    @Override
    public void scrollToTop() {
        target.scrollToPosition(0);
    }

    @Override
    public void scrollToBottom() {
        // The last position is the adapter item count minus one.
        target.scrollToPosition(target.getAdapter().getItemCount() - 1);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Needed when no nested-scroll parent is registered for touch scrolling.
        if (!target.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
            // restart vertical nested scrolling so the parent takes part in this scroll
            target.stopNestedScroll(ViewCompat.TYPE_TOUCH);
            target.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        }

        target.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int targetOffset, int duration) {
        /* do nothing for RecyclerView*/
    }

}
