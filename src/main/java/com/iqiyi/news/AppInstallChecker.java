package com.iqiyi.news;

import com.iqiyi.libraries.utils.NetworkUtils;

/**
 * The older version's device checks; the network one is NetworkUtils'.
 */
public class AppInstallChecker {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }
}
