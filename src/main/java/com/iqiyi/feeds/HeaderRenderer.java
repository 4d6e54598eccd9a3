/*
 * Draws an already laid-out header view onto the list's canvas at a given offset, clipping it to
 * the padded area when the layout manager clips to padding. The header is not attached to the view
 * tree, so it is placed by translating the canvas and drawn directly.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderRenderer {
    final OrientationProvider orientation;
    final ItemInsets insets;
    final Rect tempRect = new Rect();

    public HeaderRenderer(OrientationProvider orientation) {
        this(orientation, new ItemInsets());
    }

    HeaderRenderer(OrientationProvider orientation, ItemInsets insets) {
        this.orientation = orientation;
        this.insets = insets;
    }

    /**
     * bounds first receives the header's insets, which are read before set overwrites them. The
     * inset across the scroll axis is trimmed from the padded area: the right inset for vertical
     * lists, the bottom inset for horizontal ones.
     */
    void setHeaderBounds(Rect bounds, RecyclerView recyclerView, View header) {
        insets.getInsets(bounds, header);
        int left, top, right, bottom;
        if (orientation.getOrientation2(recyclerView) == LinearLayoutManager.VERTICAL) {
            left = recyclerView.getPaddingLeft();
            top = recyclerView.getPaddingTop();
            right = recyclerView.getWidth() - recyclerView.getPaddingRight() - bounds.right;
            bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        } else {
            left = recyclerView.getPaddingLeft();
            top = recyclerView.getPaddingTop();
            right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom() - bounds.bottom;
        }
        bounds.set(left, top, right, bottom);
    }

    public void drawHeader(RecyclerView parent, Canvas c, View header, Rect offset) {
        // save and restore bracket the clip and the translate, so later drawing on this canvas is
        // unaffected.
        c.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            setHeaderBounds(tempRect, parent, header);
            c.clipRect(tempRect);
        }
        c.translate(offset.left, offset.top);
        header.draw(c);
        c.restore();
    }
}
