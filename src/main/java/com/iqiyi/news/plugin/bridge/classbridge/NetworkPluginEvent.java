/*
 * Event with an Integer payload and named network codes. The codes are not in speed order:
 * MOBILE_3G is 1 but MOBILE_2G is 2.
 */
package com.iqiyi.news.plugin.bridge.classbridge;

import android.support.annotation.Keep;

import com.iqiyi.news.events.BaseProcessEvent;

@Keep
public class NetworkPluginEvent extends BaseProcessEvent<Integer> {
    public static final int WIFI = 3;
    public static final int OFF = 0;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 1;
    public static final int MOBILE_4G = 5;
    public static final int OTHER = 4;
}
