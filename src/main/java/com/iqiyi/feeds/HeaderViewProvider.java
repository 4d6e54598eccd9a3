/*
 * Maps an adapter position to the header view drawn for its group.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderViewProvider {
    View getHeaderView(RecyclerView parent, int position);
}
