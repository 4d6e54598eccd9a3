package com.iqiyi.feeds;

import java.util.Locale;

/**
 * The user's region as the pay pages price it: Taiwan by the device's country, overseas anywhere
 * outside mainland China, Hong Kong, Macao and Taiwan.
 */
public class RegionHelper {

    public static boolean isTaiwan() {
        return "TW".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isOverseas() {
        String country = Locale.getDefault().getCountry();
        return !CommonUtils.isEmpty(country) && !"CN".equalsIgnoreCase(country) && !"HK".equalsIgnoreCase(country)
                && !"MO".equalsIgnoreCase(country) && !"TW".equalsIgnoreCase(country);
    }
}
