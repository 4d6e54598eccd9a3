/*
 * Wraps a new qyid value so it can be posted as an EventBus event.
 */
package com.iqiyi.datasource.qyidfix;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

/**
 * description : QyId 更改事件
 */
@Keep
public class QyIdChangedEvent extends BaseEvent<String> {
    /**
     * Public and mutable, so subscribers read it directly.
     */
    public String qyid;

    public QyIdChangedEvent(String qyid) {
        this.qyid = qyid;
    }
}
