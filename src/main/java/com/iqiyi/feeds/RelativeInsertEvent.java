/*
 * Event carrying one feed; ChannelFeedFragment requests related recommendations for its news id.
 */
package com.iqiyi.feeds;

import venus.FeedsInfo;

public class RelativeInsertEvent
{

    public FeedsInfo feedsInfo;

    public RelativeInsertEvent(FeedsInfo vp)
    {
        feedsInfo = vp;
    }
}
