/*
 * Another event bus message carrying a FollowBean, distinct from FollowBeanEvent by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FollowBean;

public class FollowEvent extends BaseEvent<FollowBean> {
}
