/*
 * Base for ad click behaviour: subclasses implement handleClick, and static helpers either open a
 * web page route carrying the ad, or launch an app and otherwise download it.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import venus.ad.ADInfo;

public abstract class AdActionHandler {

    /**
     * 处理广告点击
     */
    public abstract void handleClick(ADInfo adInfo);


    public static void openH5Page(ADInfo adInfo, String url, String title) {
        RouteNavigator.postcardForViewType(111001)
                      .withSerializable("AD_FEED", adInfo)
                      .withString("url", url)
                      .withString("title", title)
                      .navigation();
    }


    public static void openAppOrDownload(ADInfo adInfo, String url, String pakName, String title) {
        // An empty or null package name skips the lookup and always takes the download branch.
        boolean isPkgInstalled = !TextUtils.isEmpty(pakName) && AdInstallHelper.isPackageInstalled(pakName);

        if (isPkgInstalled) {
            AdInstallHelper.launchApp(pakName);
        } else {
            AdInstallHelper.startAdDownload(adInfo, url, title);
        }
    }
}
