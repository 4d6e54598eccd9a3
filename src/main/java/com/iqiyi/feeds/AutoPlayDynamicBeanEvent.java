package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.DynamicBean2;

/**
 * Event bus message whose payload is a DynamicBean2; matched by class.
 */
public class AutoPlayDynamicBeanEvent extends BaseEvent<DynamicBean2> {
}
