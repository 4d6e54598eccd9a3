/*
 * Event carrying a BaseDataBean of ExchangeEntity; the int constructor forwards its success
 * argument to BaseEvent's constructor.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.ExchangeEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class ExchangeEvent extends BaseEvent<BaseDataBean<ExchangeEntity>> {
    public ExchangeEvent() {
    }

    public ExchangeEvent(int success) {
        super(success);
    }
}
