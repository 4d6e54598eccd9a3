/*
 * Lays out children as a vertical stack, placing each child under the nearest VISIBLE view before
 * it in the layout. Each child's height is measured against the parent: it fills the parent, wraps
 * within it, or takes a weighted fraction of it. As a HeaderBehavior, it then reapplies the stored
 * offset after each layout.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ScrollingViewBehavior<V extends View> extends HeaderBehavior<V> {
    final Rect layoutRect = new Rect();
    final Rect anchorRect = new Rect();
    final Rect tempRect = new Rect();

    /**
     * Scans backwards from child, skipping GONE and INVISIBLE views; returns null when child is
     * first or not in the list.
     */
    private View findPrecedingVisibleView(List<View> views, View child) {
        if (views == null || views.isEmpty())
            return null;
        View result = null;
        int index = views.indexOf(child);
        if (index == -1)
            return result;
        for (int i = index - 1; i >= 0 && i < views.size(); i--) {
            View preceding = views.get(i);
            if (preceding != null && preceding.getVisibility() == View.VISIBLE) {
                result = preceding;
                break;
            }
        }
        return result;
    }


    @Override
    public boolean onMeasureChild(BaseNestedLayout parent, V child,
                                  int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // match_parent/wrap_content children are measured against the parent's height

            int heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            // A size of zero from the spec falls back to the parent's measured height.
            if (heightSize == 0) {
                heightSize = parent.getMeasuredHeight();
            }

            int heightSpec;
            heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize,
                    childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                            ? View.MeasureSpec.EXACTLY
                            : View.MeasureSpec.AT_MOST);

            parent.measureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed);

            return true;
        } else {
            BaseNestedLayout.NestedLayoutParams bottomSheetLp =
                    (BaseNestedLayout.NestedLayoutParams) child.getLayoutParams();
            // A fixed height without a weight is not measured here, and returning false reports
            // that.
            if (bottomSheetLp == null || bottomSheetLp.getWeight() == 0)
                return false;
            int heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            // The weight scales the parent's height: 1200 times 0.5 gives an exact 600.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (heightSize * bottomSheetLp.getWeight()),
                    View.MeasureSpec.EXACTLY);
            parent.measureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed);
            return true;
        }
    }


    @Override
    public void layoutChildWithDirection(BaseNestedLayout parent, V child, int layoutDirection) {
        View precedingView = findPrecedingVisibleView(parent.getLayoutViews(), child);
        // The cast requires the child to carry NestedLayoutParams.
        BaseNestedLayout.NestedLayoutParams layoutParams = (BaseNestedLayout.NestedLayoutParams) child.getLayoutParams();
        if (precedingView != null) {
            // Top is the preceding view's bottom plus the top margin, so stacked children
            // follow one another.
            int left = parent.getPaddingLeft() + layoutParams.leftMargin;
            int top = precedingView.getBottom() + layoutParams.topMargin;
            // Left is the parent's left padding plus the left margin; width and height come from
            // measurement.
            layoutRect.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            child.layout(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
        } else {
            // With no visible predecessor, the child is placed from its current left and top plus
            // the parent's padding and its own margins.
            child.layout(child.getLeft() + parent.getPaddingLeft() + layoutParams.leftMargin,
                    child.getTop() + parent.getPaddingTop() + layoutParams.topMargin,
                    child.getMeasuredWidth() - parent.getPaddingRight() - layoutParams.rightMargin,
                    child.getTop() + child.getMeasuredHeight() - parent.getPaddingBottom() - layoutParams.bottomMargin);

        }
    }
}
