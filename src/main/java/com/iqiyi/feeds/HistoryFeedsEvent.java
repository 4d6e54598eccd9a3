package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.HistoryLongVideoFeedsBean;

/**
 * 获取历史记录Feed
 */

public class HistoryFeedsEvent extends BaseEvent<HistoryLongVideoFeedsBean> {
}
