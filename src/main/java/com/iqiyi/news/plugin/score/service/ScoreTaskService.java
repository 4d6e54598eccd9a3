/*
 * Interface for score task calls, bound by ProxyTarget to ScoreTaskServiceImpl through
 * ScoreClassLoaderFactory. Every method returns void, so none of them hands a result back to its
 * caller directly.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

@Keep
@ProxyTarget(
    targetClassName = "com.iqiyi.news.plugin.score.net.ScoreTaskServiceImpl",
    classLoaderFactory = ScoreClassLoaderFactory.class
)
public interface ScoreTaskService {
    void getTaskSummary();

    void getTreasureChest(boolean isOldUser, boolean immediate);

    void sign();

    /**
     * Deprecated; completeAndReward below takes a channel code as well as the task id.
     */
    @Deprecated
    void completeTask(String taskId);

    void completeAndReward(String taskId, String channelCode);

    void clearTaskCompleteState();

    void getChestTask(String channelCode);
}
