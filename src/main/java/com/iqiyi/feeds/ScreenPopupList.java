package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.usergrowth.GrowthScreenPopupsListEntity;

/**
 * 获取全站弹窗信息
 */

public class ScreenPopupList extends BaseEvent<BaseDataBean<GrowthScreenPopupsListEntity>> {
}
