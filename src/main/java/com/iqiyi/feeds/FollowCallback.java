/*
 * Contract through which FollowDataManager hands loaded follow cards, refresh completion and load
 * errors back to its host, matched to requests by task id.
 */
package com.iqiyi.feeds;

import java.util.List;

import venus.FeedsInfo;

public interface FollowCallback {

    void onFollowDataLoaded(List<FeedsInfo> entities, boolean isLast, boolean replaced, int loadItemSize, String type, boolean isCache);

    void onRefreshFinished(boolean hasFeed, boolean isRefresh);
    void onLoadError();

    int getTaskId();
}
