/*
 * Static read-only access to treasure chest state. Each call looks up ChestService in the main
 * process through ProcessServiceProvider and returns that service's answer. Nothing is cached, so
 * every call goes through the service again.
 */
package com.iqiyi.news.plugin.score;

import android.support.annotation.Keep;

import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;
import com.iqiyi.news.plugin.score.service.ChestService;

@Keep
public class ChestData {
    /**
     * 是否可以领取
     * @return 宝箱是否可领取
     */
    public static boolean isCompleted() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), ChestService.class).isChestAvailable();
    }

    /**
     * Returns the value of getLastChestTime as it is, and nothing is converted here.
     */
    public static long remainingTime() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), ChestService.class).getLastChestTime();
    }

    /**
     * 获取宝箱模型
     * @return 宝箱模型
     */
    public static TreasureChestEntity getChestEntity() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), ChestService.class).getTreasureChest();
    }


}
