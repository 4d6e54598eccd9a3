/*
 * Event bus message whose payload is a FollowBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FollowBean;

public class FollowBeanEvent extends BaseEvent<FollowBean> {
}
