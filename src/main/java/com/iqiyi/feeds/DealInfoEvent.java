/*
 * Event carrying a BaseDataBean of DealInfoListEntity; isCashOut is true only when the int
 * constructor receives exactly 1, and false for any other value or the default constructor.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.DealInfoListEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class DealInfoEvent extends BaseEvent<BaseDataBean<DealInfoListEntity>> {

    public boolean isCashOut;

    public DealInfoEvent() {
    }

    public DealInfoEvent(int success, int isCashOut) {
        super(success);
        this.isCashOut = isCashOut == 1;
    }
}
