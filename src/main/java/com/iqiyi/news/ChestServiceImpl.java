package com.iqiyi.news;

import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;
import com.iqiyi.news.plugin.score.service.ChestService;

/**
 * The main process's treasure chest, as the score pages last saved it (ChestService is called
 * across processes through its @ProxyTarget, a new instance a call, so the state is static).
 */
public class ChestServiceImpl implements ChestService {
    private static volatile TreasureChestEntity treasureChest;
    private static volatile long lastChestTime;

    @Override
    public TreasureChestEntity getTreasureChest() {
        return treasureChest;
    }

    @Override
    public void saveTreasureChest(TreasureChestEntity chest) {
        treasureChest = chest;
        lastChestTime = System.currentTimeMillis();
    }

    /** The chest task is done, so the chest may be opened. */
    @Override
    public boolean isChestAvailable() {
        TreasureChestEntity chest = treasureChest;
        return chest != null && chest.doTask;
    }

    @Override
    public long getLastChestTime() {
        return lastChestTime;
    }
}
