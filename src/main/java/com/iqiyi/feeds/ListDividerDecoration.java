package com.iqiyi.feeds;

import android.content.Context;

/**
 * Divider between the rows of a list, orientation as in LinearLayoutManager (1 is vertical).
 */
public class ListDividerDecoration extends LineItemDecoration {
    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation == 1 ? 0 : 1);
    }
}
