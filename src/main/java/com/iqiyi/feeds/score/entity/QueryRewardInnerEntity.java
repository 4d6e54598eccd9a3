/*
 * Plain fields used as the timeReward of QueryTimeRewardEntity: flag, rule, countdown, iconShow,
 * icon, reward and rewardId.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

@Keep
public class QueryRewardInnerEntity {
    public boolean flag;
    public String rule;
    public int countdown;
    public boolean iconShow;
    public String icon;
    public int reward;
    public String rewardId;
}
