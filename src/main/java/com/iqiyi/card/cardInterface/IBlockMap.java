package com.iqiyi.card.cardInterface;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.feeds.BlockViewHolder;

/**
 * A map from block view types to block holders and from block names to their paddings; null when
 * the map does not know the type or name.
 */
public interface IBlockMap {
    BlockViewHolder createBlock(Context context, ViewGroup parent, int viewType);

    int[] getPaddinginfo(String blockStr);
}
