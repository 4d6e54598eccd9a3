package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.WithdrawEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

/**
 * Event carrying a BaseDataBean whose payload is a WithdrawEntity.
 */
public class WithdrawEvent extends BaseEvent<BaseDataBean<WithdrawEntity>> {
    public WithdrawEvent() {
    }

    public WithdrawEvent(int success) {
        super(success);
    }
}
