package com.iqiyi.news;

import android.app.Application;

import com.iqiyi.feeds.SignInterceptor;

/**
 * The older version's holder of the app context and request signing: the live
 * com.iqiyi.feeds.AppContextHolder and SignInterceptor.
 */
public class AppContextHolder {

    public static void init(Application application) {
        com.iqiyi.feeds.AppContextHolder.init(application);
    }

    public static String sign(String deviceId, String platform, String timestamp) {
        return SignInterceptor.hash(deviceId, platform, timestamp);
    }
}
