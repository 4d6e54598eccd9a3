package com.iqiyi.feeds;

/**
 * Which bit streams (video qualities) the user may choose: up to 590 for everyone; a VIP account
 * is not limited.
 */
public class BitStreamConfig {
    public static int getMaxBitStream() {
        return PlayerUserInfoProvider.getBitStream590();
    }

    public static boolean isUnlimited() {
        return PlayerUserInfoProvider.isVip();
    }
}
