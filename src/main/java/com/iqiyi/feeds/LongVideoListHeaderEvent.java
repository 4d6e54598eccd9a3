/*
 * Event type that carries a LongVideoListHeaderBean payload through the generic BaseEvent and adds
 * nothing else.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.longVideoList.LongVideoListHeaderBean;

public class LongVideoListHeaderEvent extends BaseEvent<LongVideoListHeaderBean> {
}
