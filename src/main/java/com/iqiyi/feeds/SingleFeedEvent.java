/*
 * Event bus message whose payload is a SingleFeedBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.SingleFeedBean;

public class SingleFeedEvent extends BaseEvent<SingleFeedBean> {
}
