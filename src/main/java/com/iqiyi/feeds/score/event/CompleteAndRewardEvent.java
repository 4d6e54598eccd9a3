package com.iqiyi.feeds.score.event;

import android.support.annotation.Keep;

import com.iqiyi.feeds.score.entity.CompleteAndRewardEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

/**
 * 完成任务并领取奖励event
 */
@Keep
public class CompleteAndRewardEvent extends BaseEvent<BaseDataBean<CompleteAndRewardEntity>> {
}
