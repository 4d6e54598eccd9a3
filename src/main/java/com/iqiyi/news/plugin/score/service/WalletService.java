/*
 * Interface for wallet calls, bound by ProxyTarget to WalletServiceImpl through
 * ScoreClassLoaderFactory. walletSummary returns nothing, while the cache getter may return null.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.ProxyTarget;
import com.iqiyi.news.plugin.score.entity.WalletSummaryEntity;

@Keep
@ProxyTarget(
    targetClassName = "com.iqiyi.news.plugin.score.net.WalletServiceImpl",
    classLoaderFactory = ScoreClassLoaderFactory.class
)
public interface WalletService {
    void walletSummary(int type);

    /**
     * Callers must handle null here before they read cash or rule.
     */
    @Nullable
    WalletSummaryEntity getTaskSummaryCache();
}
