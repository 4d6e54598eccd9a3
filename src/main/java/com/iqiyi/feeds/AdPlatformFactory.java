/*
 * Picks the ad platform for a feed item or ad: ads flagged inner get FeedsAdManager's instance,
 * and all others get FeedsAdRegistry's instance. A null feed item returns null, but a null ad
 * returns the registry instance. Also holds the application context that the install helpers use.
 */
package com.iqiyi.feeds;

import android.content.Context;

import venus.FeedsInfo;
import venus.ad.ADInfo;
import venus.card.entity.CardListEntity;

public class AdPlatformFactory {

    public static Context appContext;

    public static AdPlatform<? extends AdActionHandler, ? extends AdTrackingReporter, ? extends BaseTransferHandler<CardListEntity, String>, ? extends CardTypeRegistry> getPlatform(FeedsInfo feedsInfo) {

        if (feedsInfo == null) return null;

        return getPlatform(FeedsInfoAccessor.getAD(feedsInfo));
    }

    public static AdPlatform<? extends AdActionHandler, ? extends AdTrackingReporter, ? extends BaseTransferHandler<CardListEntity, String>, ? extends CardTypeRegistry> getPlatform(ADInfo adInfo) {
        if (adInfo != null && adInfo._isInnerAD()) {
            return FeedsAdManager.getInstance();
        }

        return FeedsAdRegistry.getInstance();
    }

}
