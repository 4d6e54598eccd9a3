/*
 * Interface for reading and saving a TreasureChestEntity, checking chest availability and reading
 * the last chest time. Its ProxyTarget annotation names ChestServiceImpl by class reference.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.news.ChestServiceImpl;
import com.iqiyi.feeds.ProxyTarget;
import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;

@Keep
@ProxyTarget(targetClass = ChestServiceImpl.class)
public interface ChestService {

    TreasureChestEntity getTreasureChest();

    void saveTreasureChest(TreasureChestEntity treasureChest);

    boolean isChestAvailable();

    long getLastChestTime();

}
