/*
 * Entry points for moving the whole layout from code. A vertical delta is handed from one child to
 * the next: each header moves to its bound before its inner scrollable view takes the rest. When
 * no child holds a scrollable view, the first visible child is dragged instead. Pending
 * adjustments and flings are settled first through NestedScrollUtils.adjustChildren.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.List;

public class ScrollHelper {
    public static void scrollBy(BaseNestedLayout parent, int deltaX, int deltaY) {
        scrollChildrenBy(parent, deltaX, deltaY, true);
    }

    /**
     * scrollChildrenBy counts deltaY from the top header's current offset, so it moves to y.
     */
    public static void scrollTo(BaseNestedLayout parent, int x, int y) {
        scrollChildrenBy(parent, x, y);
    }

    public static void dragBy(BaseNestedLayout parent, View child, int deltaX, int deltaY) {
        Behavior behavior = parent.getBehavior(child);
        if (behavior instanceof FlingBehavior) {
            FlingBehavior flingBehavior = (FlingBehavior<View>) behavior;
            flingBehavior.dragBy(parent, child, deltaX, deltaY);
        }
    }

    static void scrollChildrenBy(BaseNestedLayout parent, int deltaX, int deltaY) {
        scrollChildrenBy(parent, deltaX, deltaY, false);
    }

    private static void scrollChildrenBy(BaseNestedLayout parent, int deltaX, int deltaY, boolean relative) {
        List<View> children = parent.getLayoutViews();
        if (children == null || children.isEmpty())
            return;
        View topVisibleView = ScrollableViewFinder.findTopVisibleView(parent);
        Behavior topBehavior = parent.getBehavior(topVisibleView);
        // Runs before the HeaderBehavior check, so children are adjusted and flings cancelled even
        // when the call then returns early.
        NestedScrollUtils.adjustChildren(parent);
        if (!(topBehavior instanceof HeaderBehavior))
            return;
        HeaderBehavior topHeaderBehavior = (HeaderBehavior) topBehavior;
        int mOffset = topHeaderBehavior.getTopAndBottomOffset();
        // For an absolute target, adds the top header's current offset. Example: offset -30 and
        // deltaY 50 leave 20 to distribute.
        if (!relative)
            deltaY -= -mOffset;
        if (deltaY == 0)
            return;
        boolean scrolled = false;
        // A positive delta walks the children from first to last and a negative one from last to
        // first. Each child's share is subtracted until nothing remains.
        boolean scrollUp = deltaY > 0;
        int size = children.size();
        for (int i = 0; i < size && deltaY != 0; i++) {
            int index;
            if (scrollUp)
                index = i;
            else
                index = size - i - 1;
            View view = children.get(index);
            if (view.getVisibility() == View.GONE)
                continue;
            View childTarget = ScrollableViewFinder.findScrollableView(view);
            if (childTarget != null) {
                if (scrollUp) {
                    // The header moves first, then its scrollable view gets whatever is left.
                    deltaY -= NestedScrollUtils.preScrollUp(parent, view, childTarget, deltaY);
                } else {
                    deltaY -= NestedScrollUtils.preScrollDown(parent, view, childTarget, deltaY);
                }
                deltaY -= NestedScrollUtils.scrollChild(parent, view, childTarget, 0, 0, deltaY);
                scrolled = true;
            }
        }
        // Only when no child held a scrollable view is the first non-GONE child dragged by the
        // full deltas; this is the only place deltaX is used.
        if (!scrolled) {
            for (View child : children) {
                if (child.getVisibility() == View.GONE)
                    continue;
                dragBy(parent, child, deltaX, deltaY);
                break;
            }
        }
    }
}
