package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.like.LikeFeedResultBean;

/**
 * Carries the like result plus liked state and feed type, which default to false and 0.
 */
public class LikeFeedChangeEvent extends BaseEvent<LikeFeedResultBean> {
    public boolean isLiked;
    public int feedType;
    /** The kind of like sent, -1 for an unlike. */
    public int likeType;
}
