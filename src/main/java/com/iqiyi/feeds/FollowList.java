package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.wemedia.FollowListBean;

/**
 * 关注列表
 */

public class FollowList extends BaseEvent<FollowListBean> {
}
