package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.usergrowth.GrowthPlayerPopupsListEntity;

/**
 * 获取播放页弹窗信息
 */

public class PlayerPopupList extends BaseEvent<BaseDataBean<GrowthPlayerPopupsListEntity>> {
}
