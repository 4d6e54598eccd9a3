/*
 * Lets the header code learn a list's scroll axis and whether its layout runs reversed.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    int getOrientation2(RecyclerView recyclerView);
    boolean isReverseLayout(RecyclerView recyclerView);
}
