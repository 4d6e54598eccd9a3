/*
 * Event bus message whose payload is a DynamicIconPBBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.DynamicIconPBBean;

public class DynamicIconPBBeanEvent extends BaseEvent<DynamicIconPBBean> {
}
