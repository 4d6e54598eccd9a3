/*
 * Per-card hooks: bindInfo binds feed data to the holder, and onPingbackPrepare receives the card
 * params during bindCard.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.Map;

import venus.FeedsInfo;

/**
 * 广告卡片事件帮助类 {@link AdCardViewHolder}
 */
public interface CardListener<T extends AdCardViewHolder> {

    void bindInfo(T holder, FeedsInfo feedsInfo);

    void onPingbackPrepare(@NonNull Map<String, String> cardParams);
}
