/*
 * Event bus message whose payload is a FollowingBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FollowingBean;

public class FollowingBeanEvent extends BaseEvent<FollowingBean> {
}
