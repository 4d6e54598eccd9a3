package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.Map;

import venus.FeedsInfo;
import venus.ad.ADInfo;

/**
 * An ad card listener whose binding and pingback steps a binder may override under either name:
 * bindInfo runs bindData, onPingbackPrepare runs onPingbackParams, and both end in
 * AdParamsProvider's ad parameters.
 */
public class BaseFeedsBinder<T extends AdCardViewHolder> extends AdParamsProvider<T> {
    /**
     * The bound holder, its ad and the inner ad platform, set on each bind.
     */
    protected T position;
    protected ADInfo adData;
    protected FeedsAdManager adPlatform;

    @Override
    public void bindInfo(T holder, FeedsInfo feedsInfo) {
        position = holder;
        bindData(holder, feedsInfo);
        adData = adInfo;
        adPlatform = FeedsAdManager.getInstance();
    }

    public void bindData(T holder, FeedsInfo feedsInfo) {
        super.bindInfo(holder, feedsInfo);
    }

    @Override
    public void onPingbackPrepare(@NonNull Map<String, String> params) {
        onPingbackParams(params);
    }

    public void onPingbackParams(@NonNull Map<String, String> params) {
        super.onPingbackPrepare(params);
    }
}
