package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.usergrowth.GrowthPopupsListEntity;

/**
 * 获取个人页弹窗信息
 */

public class PopupList extends BaseEvent<BaseDataBean<GrowthPopupsListEntity>> {
}
