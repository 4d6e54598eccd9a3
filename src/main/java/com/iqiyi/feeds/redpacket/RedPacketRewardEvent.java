/*
 * Event whose payload is a BaseDataBean of RedPacketReward, with an extra public feedId string.
 */
package com.iqiyi.feeds.redpacket;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

@Keep
public class RedPacketRewardEvent extends BaseEvent<BaseDataBean<RedPacketReward>> {
    public String feedId;
}
