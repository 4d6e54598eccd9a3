package com.iqiyi.news.plugin.score.event;

import android.support.annotation.Keep;

import com.iqiyi.news.card.baseEntity.ApiEntity;
import com.iqiyi.news.events.BaseProcessEvent;
import com.iqiyi.news.plugin.score.entity.TreasureChestEntity;

/**
 * 获取宝箱的返回
 */
@Keep
public class TreasureChestEvent extends BaseProcessEvent<ApiEntity<TreasureChestEntity>> {
}
