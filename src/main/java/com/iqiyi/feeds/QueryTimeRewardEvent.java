/*
 * Event type carrying a BaseDataBean that wraps a QueryTimeRewardEntity; it adds nothing to
 * BaseEvent.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.QueryTimeRewardEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class QueryTimeRewardEvent extends BaseEvent<BaseDataBean<QueryTimeRewardEntity>> {

}
