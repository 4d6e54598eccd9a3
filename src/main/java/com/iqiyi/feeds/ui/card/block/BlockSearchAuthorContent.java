package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One work of a searched author, shown as a search video.
 */
public class BlockSearchAuthorContent extends BlockSearchVideo {
    public BlockSearchAuthorContent(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }
}
