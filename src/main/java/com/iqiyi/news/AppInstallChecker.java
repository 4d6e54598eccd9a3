package com.iqiyi.news;

import com.iqiyi.libraries.utils.NetworkUtils;

/**
 * The older version's device checks; the network ones are NetworkUtils'.
 */
public class AppInstallChecker {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /** On Wi-Fi, where the data-saving flow type (AppConfig.hqMode) does not hold images back. */
    public static boolean isAppInstalled() {
        return NetworkUtils.isWifiConnected();
    }
}
