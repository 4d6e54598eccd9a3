/*
 * Block holder for an empty cell, which always inflates the fixed feeds_empty_item layout through
 * BaseBlock.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 空白cell
 */
public class EmptyBlockViewHolder extends BaseBlock {

    public EmptyBlockViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, com.iqiyi.card.R.layout.feeds_empty_item);
    }
}
