/*
 * Outer ad clicks: style "1" opens the click URL as a web page, style "3" launches the app or
 * downloads it; any other style does nothing.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import venus.ad.ADInfo;

public class OuterAdActionHandler extends AdActionHandler {

    @Override
    public void handleClick(ADInfo adInfo) {

        if (adInfo.outerAD != null) {
            String clickUrl = adInfo.outerAD.clickUrl;
            String adTitle = adInfo.outerAD.adTitle;
            boolean isH5Ad = "1".equals(adInfo.outerAD.adStyle);
            boolean isDownloadAd = "3".equals(adInfo.outerAD.adStyle);
            String pkgName = null, title = null;

            // Package and app name come only from app info with a non-empty package; otherwise
            // both stay null and the download path is taken.
            if (adInfo.outerAD.appInfo != null && !TextUtils.isEmpty(adInfo.outerAD.appInfo.pkgName)) {
                pkgName = adInfo.outerAD.appInfo.pkgName;
                title = adInfo.outerAD.appInfo.name;
            }

            if (isH5Ad) {
                openH5Page(adInfo, clickUrl, adTitle);
            } else if (isDownloadAd) {
                openAppOrDownload(adInfo, clickUrl, pkgName, title);
            }
        }
    }
}
