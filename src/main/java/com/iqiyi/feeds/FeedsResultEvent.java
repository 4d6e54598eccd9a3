/*
 * Carries feed items to the list whose requestId matches; the constructor copies the given items
 * into a new list.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

public class FeedsResultEvent {

    public int requestId;
    public List<FeedsInfo> items;

    public FeedsResultEvent(int requestId, List<? extends FeedsInfo> feedsInfos) {
        this.requestId = requestId;
        this.items = new ArrayList<>();
        this.items.addAll(feedsInfos);
    }
}
