package com.iqiyi.feeds;

import venus.FeedsInfo;

/**
 * Told when a quick item (a shortcut episode entry) of the long-video page is clicked.
 */
public interface QuickItemClickListener {
    void onQuickItemClick(FeedsInfo info);
}
