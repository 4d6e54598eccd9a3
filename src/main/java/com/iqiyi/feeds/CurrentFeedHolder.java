/*
 * Two static fields shared by any caller with no locking; either may be null until first set.
 */
package com.iqiyi.feeds;

import java.util.List;

import venus.FeedsInfo;

/**
 * 记录当前观看的视频及其所在的FeedList
 */
public class CurrentFeedHolder {

    public static FeedsInfo currentFeed;
    public static List<FeedsInfo> feedsList;
}
