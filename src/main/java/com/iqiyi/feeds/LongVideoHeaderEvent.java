package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.longVideoList.LongVideoListHeaderBean;

/**
 * The long-video tab's header reply (its tabs), posted to the list page under the request's task id.
 */
public class LongVideoHeaderEvent extends BaseEvent<LongVideoListHeaderBean> {
}
