/*
 * Feed host callback: supplies the feed items, binds an item view to its data, and answers isEnd.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.List;

import venus.FeedsInfo;

public interface FeedsCallback {
    boolean isEnd();
    void bindItem(FeedViewHolder holder, View view, FeedsInfo feedsInfo);
    List<FeedsInfo> getFeeds();
}
