/*
 * Web client for ad pages that starts an ad download when a link ends in ".apk" and ad info has
 * been set, then hands the URL to normal handling.
 */
package com.iqiyi.feeds.jsbridge;

import android.webkit.WebView;

import com.iqiyi.feeds.AdInstallHelper;

import venus.ad.ADInfo;

public class ADJSBridgeWebClient extends JSBridgeWebClient {
    private static final String HEADER = "iqiyifeeds://com.iqiyi.feeds";
    ADInfo adInfo;

    public void setADFeedInfo(ADInfo adInfo) {
        this.adInfo = adInfo;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The parent's result is returned in both cases, so starting a download does not by itself
        // decide whether loading is overridden.
        if (url.endsWith(".apk") && adInfo != null) {
            AdInstallHelper.startAdDownload(adInfo, url, view.getTitle());
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
