/*
 * Keeps the ad info of the last bound feed and adds its outer-ad id, style and adt values to
 * pingback parameters; nothing is added until bindInfo has found outer-ad data.
 */
package com.iqiyi.feeds;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import java.util.Map;

import venus.FeedsInfo;
import venus.ad.ADInfo;

public class AdParamsProvider<T extends AdCardViewHolder> implements CardListener<T> {
    protected ADInfo adInfo;

    public AdParamsProvider() {
    }

    /**
     * Subclasses must call super so that adInfo is refreshed for each bound feed.
     */
    @CallSuper
    @Override
    public void bindInfo(T viewHolder, FeedsInfo feedsInfo) {
        adInfo = FeedsInfoAccessor.getAD(feedsInfo);
    }

    @Override
    public void onPingbackPrepare(@NonNull Map<String, String> params){
        if (adInfo != null && adInfo.outerAD != null) {
         params.put("adid", adInfo.outerAD.adId);
         params.put("adstyle", adInfo.outerAD.adStyle);
         params.put("adt", adInfo.outerAD.adt);
        }
    }
}
