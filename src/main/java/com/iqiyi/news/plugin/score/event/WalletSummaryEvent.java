package com.iqiyi.news.plugin.score.event;

import android.support.annotation.Keep;

import com.iqiyi.news.card.baseEntity.ApiEntity;
import com.iqiyi.news.events.BaseProcessEvent;
import com.iqiyi.news.plugin.score.entity.WalletSummaryEntity;

/**
 * 钱包资产返回
 */
@Keep
public class WalletSummaryEvent extends BaseProcessEvent<ApiEntity<WalletSummaryEntity>> {
}
