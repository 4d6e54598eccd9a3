package com.iqiyi.feeds;

/**
 * Locale checks of the coupon pages.
 */
public class LocaleUtils {

    public static boolean isTaiwanMode() {
        return RegionHelper.isTaiwan();
    }
}
