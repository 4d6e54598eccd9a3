package com.iqiyi.news;

import org.greenrobot.eventbus.BaseEvent;

import venus.datainit.DataInitBean;

/**
 * A data-init load finished for a task id; data is null when it failed.
 */
public class DataInitEvent extends BaseEvent<DataInitBean> {
    public DataInitEvent(int taskId, DataInitBean data) {
        super(taskId, data);
    }
}
