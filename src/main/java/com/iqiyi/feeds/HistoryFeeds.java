package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.HistoryFeedsBean;

/**
 * 获取历史记录Feed
 */

public class HistoryFeeds extends BaseEvent<HistoryFeedsBean> {
}
