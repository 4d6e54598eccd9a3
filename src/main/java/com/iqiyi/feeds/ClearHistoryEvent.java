package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.ReportHistoryBean;

/**
 * 清空历史记录
 */

public class ClearHistoryEvent extends BaseEvent<ReportHistoryBean> {
}
