/*
 * Event bus message whose payload is a DynamicIconBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.DynamicIconBean;

public class DynamicIconBeanEvent extends BaseEvent<DynamicIconBean> {
}
