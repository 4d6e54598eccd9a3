package com.iqiyi.feeds;

import android.content.Context;

import java.util.List;

import venus.FeedsInfo;

/**
 * The cards of one search result channel.
 */
public class SearchAdapter extends CardAdapter {
    public SearchAdapter(Context context, List<FeedsInfo> feeds) {
        super(context, feeds);
    }

    /** Shows feeds; the fragment hands in the list this adapter was built on, grown or cleared. */
    public void updateFeeds(List<FeedsInfo> feeds) {
        if (feeds != this.feeds) {
            this.feeds.clear();
            if (feeds != null) {
                this.feeds.addAll(feeds);
            }
        }
        notifyDataSetChanged();
    }
}
