/*
 * Serializable response wrapper that holds one ChestTaskItemEntity under the field
 * chest_getReward.
 */
package com.iqiyi.news.plugin.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 宝箱任务返回
 */
@Keep
public class ChestTaskEntity implements Serializable {
    public ChestTaskItemEntity chest_getReward;
}
