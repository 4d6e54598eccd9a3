package com.iqiyi.feeds.score.event;

import android.support.annotation.Keep;

import com.iqiyi.feeds.score.entity.QueryTimeRewardEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

/**
 * 领取时长奖励event
 */
@Keep
public class GetTimeRewardEvent extends BaseEvent<BaseDataBean<QueryTimeRewardEntity>> {}
