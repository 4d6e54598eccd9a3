/*
 * Serializable result of a chest task: a done flag, the task id, how many times it was completed,
 * and its score.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ChestTaskItemEntity implements Serializable {
    public boolean flag;//是否完成
    public String taskId;//任务ID
    public int completeCount;//完成次数
    public int score;//可获得积分
}
