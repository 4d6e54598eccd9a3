package com.iqiyi.news;

import com.iqiyi.news.plugin.score.entity.ChestItemEntity;
import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;

/**
 * The seconds until the next treasure chest: the countdown of the chest's next sub-chest (the one
 * at processCount), for old users or for new ("young") ones; 0 when there is none.
 */
public class CountdownUtils {
    public static int getOldUserCountdown(TreasureChestEntity entity) {
        ChestItemEntity item = nextChest(entity);
        return item == null ? 0 : seconds(item.countDown);
    }

    public static int getNewUserCountdown(TreasureChestEntity entity) {
        ChestItemEntity item = nextChest(entity);
        return item == null ? 0 : seconds(item.youngCountDown);
    }

    static ChestItemEntity nextChest(TreasureChestEntity entity) {
        if (entity == null || entity.chest == null || entity.chest.subChestList == null
                || entity.chest.subChestList.size() <= entity.chest.processCount) {
            return null;
        }
        return entity.chest.subChestList.get(entity.chest.processCount);
    }

    static int seconds(String countDown) {
        try {
            return countDown == null ? 0 : Integer.parseInt(countDown.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
