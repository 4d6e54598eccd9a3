/*
 * Two geometry checks for list views. isListAtTop tells whether a RecyclerView is scrolled to its
 * top. isViewCoveredBy tests, in window coordinates, whether a view lies vertically inside a
 * parent area stretched by a percentage of the view's height. The second method reuses static
 * arrays and Rects on every call.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewVisibilityUtils {

    /**
     * Scratch buffers overwritten on each call of isViewCoveredBy.
     */
    private static int[] location = new int[2];
    private static int[] parentLocation = new int[2];

    private static Rect viewRect = new Rect();
    private static Rect parentRect = new Rect();

    //判断列表是否在最顶部，没有列表或LayoutManager时视为在顶部
    public static boolean isListAtTop(RecyclerView recyclerView) {
        boolean atTop = true;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // The cast throws ClassCastException for any layout manager that is not a
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // At top needs all three: a first child, that child at y 0, and adapter position 0 as
            // the first visible item.
            if (recyclerView.getChildAt(0) == null || recyclerView.getChildAt(0).getY() != 0.0f || firstVisibleItem != 0) {
                atTop = false;
            }
        }
        return atTop;
    }

    //判断View是否完整位于另一个View（按百分比扩展后）的范围内
    public static boolean isViewCoveredBy(View view, View parent, int percent) {
        boolean isCovered = false;
        // A detached view, or a null view or parent, counts as not covered.
        if (view != null && parent != null && view.isAttachedToWindow()) {
            view.getLocationInWindow(location);
            parent.getLocationInWindow(parentLocation);

            //按view高度的百分比上移parent的位置
            int paddingY = (int) (view.getHeight() * percent / 100f);
            parentLocation[1] -= paddingY;

            viewRect.set(location[0], location[1], location[0] + Math.abs(view.getWidth()), location[1] + Math.abs(view.getHeight()));
            // The bottom grows by percent/50 of the view's height, twice the upward shift, so the
            // net bottom ends one padding below the real one. Example: view height 200 and percent
            // 10 give a padding of 20; top moves up 20, bottom grows 40, net 20 below.
            parentRect.set(parentLocation[0], parentLocation[1], parentLocation[0] + Math.abs(parent.getWidth()), parentLocation[1] + Math.abs(parent.getHeight()) + Math.abs((int) (view.getHeight() * percent / 50f)));
            // Only the vertical span is compared; a view outside the parent's left or right edge
            // still counts as covered.
            if ((parentRect.left < parentRect.right) && (parentRect.top < parentRect.bottom) && (parentRect.top <= viewRect.top) && (parentRect.bottom >= viewRect.bottom)) {
                isCovered = true;
            }
        }
        return isCovered;

    }

}
