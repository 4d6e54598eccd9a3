/*
 * Event for deleting history records; ids starts as an empty list, never null.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

import venus.history.ReportHistoryBean;

/**
 * 删除历史记录
 */

public class DeleteHistoryEvent extends BaseEvent<ReportHistoryBean> {
    public List<Long> ids = new ArrayList<>();
}
