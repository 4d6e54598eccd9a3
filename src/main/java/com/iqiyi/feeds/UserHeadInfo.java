package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FollowBean;

/**
 * 个人页-个人信息接口
 */

public class UserHeadInfo extends BaseEvent<FollowBean> {
}
