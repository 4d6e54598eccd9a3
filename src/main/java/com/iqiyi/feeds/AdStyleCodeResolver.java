/*
 * Maps an inner ad's adStyle to a card-type code: "0" gives 5006, "1" gives 5004 and "2" gives
 * 5005. Any other style, a non-inner ad, a null feed or a feed without an "AD" value gives 0.
 */
package com.iqiyi.feeds;

import venus.FeedsInfo;
import venus.ad.ADInfo;

public class AdStyleCodeResolver extends CardTypeRegistry {
    @Override
    public int getCardType(FeedsInfo feedsInfo) {

        int cardType = 0;
        if (feedsInfo == null || feedsInfo._getValue("AD", ADInfo.class) == null) {
            return cardType;
        }

        final ADInfo adInfo = feedsInfo._getValue("AD", ADInfo.class);
        if (adInfo._isInnerAD()) {
            switch (adInfo.adStyle) {
                case "0":
                    cardType = 5006;
                    break;
                case "1":
                    cardType = 5004;
                    break;
                case "2":
                    cardType = 5005;
                    break;
            }
        }
        return cardType;
    }
}
