/*
 * Do-nothing card listener that CardTypeRegistry returns when no listener class is registered or
 * its construction fails.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.Map;

import venus.FeedsInfo;

public class EmptyCardListener implements CardListener<AdCardViewHolder> {

    @Override
    public void bindInfo(AdCardViewHolder holder, FeedsInfo feedsInfo) {

    }

    @Override
    public void onPingbackPrepare(@NonNull Map<String, String> cardParams) {

    }
}
