/*
 * Serializable summary of plain values: score, notCompletedCount, needFetchScore and a signIn
 * flag.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskSummaryEntity implements Serializable {
    public int score;
    public int notCompletedCount;
    public int needFetchScore;
    public boolean signIn;
}
