package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.wemedia.FansListBean;

/**
 * 粉丝列表
 */

public class FansList extends BaseEvent<FansListBean> {

}
