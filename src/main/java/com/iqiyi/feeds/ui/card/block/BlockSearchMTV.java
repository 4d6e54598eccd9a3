package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A music video of the search results, shown as a search video.
 */
public class BlockSearchMTV extends BlockSearchVideo {
    public BlockSearchMTV(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }
}
