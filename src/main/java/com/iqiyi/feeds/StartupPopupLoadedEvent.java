package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * 启动配置数据获取完成
 */
public class StartupPopupLoadedEvent extends BaseEvent {
}
