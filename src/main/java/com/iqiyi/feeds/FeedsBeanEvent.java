/*
 * Event bus message whose payload is a FeedsBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.FeedsBean;

public class FeedsBeanEvent extends BaseEvent<FeedsBean> {
}
