package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.AutoPlayDynamicBean;

/**
 * Event bus message whose payload is a AutoPlayDynamicBean; matched by class.
 */
public class AutoPlayDynamicBeanEvent extends BaseEvent<AutoPlayDynamicBean> {
}
