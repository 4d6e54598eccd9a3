/*
 * Lets a child be moved vertically after layout. A ViewOffsetHelper is attached on the first
 * layout pass and reapplies the stored offset on each later pass, so a shift survives relayout.
 * Each change made through setTopAndBottomOffset is reported to the listeners as a scroll delta.
 */
package com.iqiyi.feeds;

import android.view.View;

public class HeaderBehavior<V extends View> extends Behavior<V> {
    private ViewOffsetHelper offsetHelper;

    /**
     * Does nothing before the first layout, when no helper exists yet. Example: moving from 0 to
     * -30 reports dy 30.
     */
    public void setTopAndBottomOffset(int offset) {
        if (offsetHelper == null)
            return;
        int preOffset = getTopAndBottomOffset();
        offsetHelper.setTopAndBottomOffset(offset);
        int dy = preOffset - offset;
        notifyScrolled(0, dy);
    }

    @Override
    public boolean onLayoutChild(BaseNestedLayout parent, V child, int layoutDirection) {
        layoutChildWithDirection(parent, child, layoutDirection);

        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }

        offsetHelper.onViewLayout();

        return true;
    }

    public int getTopAndBottomOffset() {
        return offsetHelper == null ? 0 : offsetHelper.getTopAndBottomOffset();
    }

    protected void layoutChildWithDirection(BaseNestedLayout parent, V child, int layoutDirection) {
        parent.layoutChildWithDirection(child, layoutDirection);
    }


    public int getLayoutTop() {
        return offsetHelper == null ? 0 : offsetHelper.getLayoutTop();
    }

    public int getOffset() {
        return getTopAndBottomOffset();
    }

    public void setOffset(int offset) {
        setTopAndBottomOffset(offset);
    }
}
