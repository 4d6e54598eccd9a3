/*
 * Event bus message whose payload is a DynamicBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.DynamicBean;

public class DynamicBeanEvent extends BaseEvent<DynamicBean> {
}
