package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A variety show of the search results, shown as an album.
 */
public class BlockSearchVarietyContent extends BlockSearchTvContent {
    public BlockSearchVarietyContent(Context context, ViewGroup parent) {
        super(context, parent, 0);
    }
}
