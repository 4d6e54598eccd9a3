/*
 * Reads the scroll axis and reverse-layout flag from the list's LinearLayoutManager. Both methods
 * check the layout manager first and throw IllegalStateException for any other kind, including
 * none at all, since instanceof is false for null. Subclasses such as GridLayoutManager pass the
 * check.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationHelper implements OrientationProvider {

    void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager.");
        }
    }
    @Override
    public int getOrientation2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        return llm.getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        checkLayoutManager(layoutManager);
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        return llm.getReverseLayout();
    }
}
