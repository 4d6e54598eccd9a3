package com.iqiyi.feeds;

import android.content.Context;

import java.util.List;

import venus.FeedsInfo;

/**
 * FeedsAdapter of the card list pages (follow, search results, tiny videos).
 */
public class CardAdapter extends FeedsAdapter {
    public CardAdapter(Context context, List<FeedsInfo> feeds) {
        super(context, feeds);
    }
}
