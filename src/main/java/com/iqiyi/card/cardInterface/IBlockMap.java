package com.iqiyi.card.cardInterface;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.feeds.BlockViewHolder;

/**
 * Both implementations here return null from either method when the key or type is unknown.
 */
@Keep
public interface IBlockMap {
	public int[] getPaddinginfo(String key);
	public BlockViewHolder createBlock(Context context, ViewGroup viewGroup, int viewType);
}
