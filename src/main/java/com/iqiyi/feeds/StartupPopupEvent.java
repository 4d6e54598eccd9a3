/*
 * Event whose payload is a StartupPopupBean.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.startup.StartupPopupBean;

public class StartupPopupEvent extends BaseEvent<StartupPopupBean> {
}
