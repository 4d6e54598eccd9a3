package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import venus.FeedJSONObject;

/**
 * The feeds a paged list holds so far, and the cursor (the last record's time) for its next page.
 */
public class FeedListState {
    final List<FeedJSONObject> feeds = new ArrayList<>();
    long lastId;

    public List<FeedJSONObject> getFeeds() {
        return feeds;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
