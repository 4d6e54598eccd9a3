/*
 * Shared pingback identifiers.
 */
package com.iqiyi.news.pingback;

import android.support.annotation.Keep;

import java.util.UUID;

@Keep
public class NewsAnalyticsConsts {

    /**
     * Random UUID made once at class load, so it stays the same for the whole process.
     */
    public static String APP_START_DE = UUID.randomUUID().toString();

    public static final String PF_PLATFORM = "2";
    public static final String P_PLATFORM = "22";
    public static final String P1_PRODUCT = "236";
    /**
     * Joins the three codes with underscores: "2_22_236".
     */
    public static final String P1_CLICK = PF_PLATFORM + "_" + P_PLATFORM + "_" + P1_PRODUCT;

}
