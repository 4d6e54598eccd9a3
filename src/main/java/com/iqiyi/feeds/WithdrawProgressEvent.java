/*
 * EventBus event carrying a withdraw progress reply, tagged with the rx task id of the request.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.WithdrawProgressEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class WithdrawProgressEvent extends BaseEvent<BaseDataBean<WithdrawProgressEntity>> {
    public WithdrawProgressEvent(int rxTaskId) {
        super(rxTaskId);
    }
}
