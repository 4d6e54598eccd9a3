package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.ReportHistoryBean;

/**
 * 清空历史记录结果
 */

public class ClearHistoryResultEvent extends BaseEvent<ReportHistoryBean> {
}
