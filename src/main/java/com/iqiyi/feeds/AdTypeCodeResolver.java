/*
 * Assigns card-type codes to outer ads: a null feed, a missing "AD" value, or an inner or empty ad
 * gives 0, an image ad gives 4004 and any other ad gives 4005.
 */
package com.iqiyi.feeds;

import venus.FeedsInfo;
import venus.ad.ADInfo;

public class AdTypeCodeResolver extends CardTypeRegistry {

    @Override
    public int getCardType(final FeedsInfo feedsInfo) {

        if (feedsInfo == null || feedsInfo._getValue("AD", ADInfo.class) == null) {
            return 0;
        }

        final ADInfo adInfo = feedsInfo._getValue("AD", ADInfo.class);

        if (adInfo._isInnerAD() || adInfo._isEmptyAD()) {
            return 0;
        }

        if (adInfo._isImageAD()) {
            return 4004;
        }

        return 4005;
    }
}
