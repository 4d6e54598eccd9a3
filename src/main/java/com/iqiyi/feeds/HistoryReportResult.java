package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.ReportHistoryBean;

/**
 * 历史记录上报结果
 */

public class HistoryReportResult extends BaseEvent<ReportHistoryBean> {
}
