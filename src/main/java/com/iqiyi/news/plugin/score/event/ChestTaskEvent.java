/*
 * Event whose payload is an ApiEntity wrapping ChestTaskEntity, via the generic type of
 * BaseProcessEvent.
 */
package com.iqiyi.news.plugin.score.event;

import com.iqiyi.news.card.baseEntity.ApiEntity;
import com.iqiyi.news.events.BaseProcessEvent;
import com.iqiyi.news.plugin.score.entity.ChestTaskEntity;

public class ChestTaskEvent extends BaseProcessEvent<ApiEntity<ChestTaskEntity>> {
}
