package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.favorite.FavoriteFeedsBean;

/**
 * 用户所有收藏Feed
 */

public class FavoriteFeedList extends BaseEvent<FavoriteFeedsBean> {
}
