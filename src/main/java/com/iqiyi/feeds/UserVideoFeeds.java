package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.userinfo.UserVideoListWrapperEntity;

/**
 * 个人作品短视频Feed
 */

public class UserVideoFeeds extends BaseEvent<UserVideoListWrapperEntity> {
}
