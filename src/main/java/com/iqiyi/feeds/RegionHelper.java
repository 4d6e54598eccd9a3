package com.iqiyi.feeds;

import java.util.Locale;

/**
 * The user's region as the pay pages price it: Taiwan by the device's country, overseas where the
 * pay server placed the user outside the mainland, as the VIP cashier reads it.
 */
public class RegionHelper {

    public static boolean isTaiwan() {
        return "TW".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isOverseas() {
        return PayConfig.useOverseasPayTypes();
    }
}
