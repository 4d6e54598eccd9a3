/*
 * Moves an anchor view, together with a blank view it adds to the given container, in step with a
 * scroll offset. setLayout must come first: it sizes both views, sets their start position and
 * records the reference offset that onScroll subtracts from. onScroll then shifts both views
 * vertically by the scroll distance since that reference, unless locked is set. moveTo leaves the
 * anchor in place once anchorMoved is true.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FeedsOffsetHelper {

    // The anchor view and a helper view added to the container; both are
    // positioned together while scrolling.
    View anchorView;
    View movingView;

    // Scroll cursor, for calculating the moving offset
    int lastOffset = -1;

    /**
     * The top position at the reference offset: the y given to setLayout minus its padding.
     */
    int baseY;
    public int currentOffset;

    public int targetY;
    public int targetX;

    static int MIN_OFFSET = 10;
    static int MAX_OFFSET = 20;

    boolean anchorMoved = false;

    boolean locked = false;

    OffsetListener listener;


    public FeedsOffsetHelper(Activity activity, ViewGroup fragment, View anchor) {
        anchorView = anchor;
        movingView = new View(activity);

        fragment.addView(movingView);
    }

    public void onScroll(int offset) {

        if (locked) return;

        // Example: setLayout with y 300, padding 20 and offset 100 gives baseY 280; onScroll(150)
        // then moves both views to 280 - 50 = 230.
        int newOffset = baseY - (offset - lastOffset);
        currentOffset = newOffset;

        moveTo(0, currentOffset);
    }

    public void moveTo(int x, int y) {

        if (anchorView == null || movingView == null) {
            return;
        }

        // The moving view is always repositioned
        positionView(movingView, x, y);

        // The anchor follows only while it has not been moved
        if (anchorMoved == false) {
            positionView(anchorView, x, y);
        }
    }

    public void setLayout(int x, int y, int w, int h, int offset, int padding) {

        lastOffset = offset;
        baseY  = y - padding;
        currentOffset = baseY;
        targetX = w;
        targetY = h;


        resizeView(movingView, w, h);
        positionView(movingView, x, baseY);

        resizeView(anchorView, w, h);
        positionView(anchorView, x, baseY);
    }

    void positionView(View view, float x, float y) {

        if (view == null) return;

        view.setX(x);
        view.setY(y);
    }

    void resizeView(View view, int w, int h) {

        // Views without layout params are skipped. Existing params must be MarginLayoutParams, or
        // the cast throws.
        if (view == null || view.getLayoutParams() == null) return;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = w;
        params.height = h;

        view.setLayoutParams(params);
    }


    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }


    public interface OffsetListener {

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
