/*
 * Serializable summary of score tasks: sign-in state, how many tasks are still open, and two
 * separate score amounts.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskSummaryEntity implements Serializable {

    public boolean signIn; //是否签到
    public int notCompletedCount; //未完成的任务次数
    public int score; //待领取积分
    public int needFetchScore; //需要领取的积分
}
