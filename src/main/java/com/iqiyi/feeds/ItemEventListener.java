/*
 * Callbacks an adapter makes when an item is bound or selected, and for loading state.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemEventListener {
    void onItemBound(RecyclerView.ViewHolder holder, View itemView, Object feedsInfo);

    void onItemSelected(View itemView, Object feeds, int position, int index);

    void onDataLoading(boolean loading);
}
