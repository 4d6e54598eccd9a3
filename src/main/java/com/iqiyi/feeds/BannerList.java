package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.usergrowth.GrowthBannerListEntity;

/**
 * 获取个人中心 Banner list
 */

public class BannerList extends BaseEvent<BaseDataBean<GrowthBannerListEntity>> {
}
