package com.iqiyi.news;

import venus.FeedsInfo;

/**
 * One part of a feed item's view (ItemUIHelper): what it needs of the feed, and how it shows it.
 */
public interface ItemUI {
    int checkDependency(FeedsInfo feedsInfo);

    void bindData(FeedsInfo feedsInfo);

    void setVisibility(int visibility);
}
