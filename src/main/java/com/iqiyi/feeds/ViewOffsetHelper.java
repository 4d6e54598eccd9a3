package com.iqiyi.feeds;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int offsetTop;
    private int offsetLeft;

    ViewOffsetHelper(View view) {
        this.view = view;
    }

    private void applyOffsets() {
        // Moves by the gap between the wanted and the actual offset, so repeated calls don't
        // accumulate. Example: layout top 100, top 80, offset -30 moves by -10.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

 public   void onViewLayout() {
        // Called right after layout, when the view carries no offset, so its position is the
        // layout position.
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    /**
     * Set the top and bottom offset for this {@link HeaderBehavior}'s view.
     *
     * @param offset the offset in pixels to set as the current top and bottom offset
     */
    public void setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
        }
    }

    /**
     * Returns the top-and-bottom offset that can be used alongside {@link android.view.View#getTop()}
     * and {@link android.view.View#getBottom()}.
     */
    public int getTopAndBottomOffset() {
        return offsetTop;
    }

 public   int getLayoutTop() {
        return layoutTop;
    }
}
