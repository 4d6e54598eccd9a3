/*
 * Serializable result of completing a task and taking its reward: the scene code, a completion
 * flag and the score amount.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompleteAndRewardEntity implements Serializable {
    public String _channelCode;//场景Code
    public boolean completeStatus;
    public int score;//得分金额
}
