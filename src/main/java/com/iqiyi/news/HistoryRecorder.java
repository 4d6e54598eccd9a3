package com.iqiyi.news;

import com.iqiyi.feeds.BrowseHistoryHelper;

import java.util.Collections;

import venus.FeedsInfo;
import venus.history.BrowseFeed;

/** Adds a feed that was opened to the signed-in user's browse history. */
public class HistoryRecorder {
    public static void record(int taskId, FeedsInfo feed, String rpage) {
        if (feed != null) {
            BrowseHistoryHelper.reportBrowseList(taskId, Collections.singletonList(new BrowseFeed(feed._getNewsId(), System.currentTimeMillis())));
        }
    }
}
