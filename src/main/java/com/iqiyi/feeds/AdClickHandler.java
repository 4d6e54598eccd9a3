/*
 * Handles a click on an inner ad according to its click-through type. It looks up the tracking
 * info through FeedsAdManager.findAdResult. DEFAULT and WEBVIEW open the click-through URL as an
 * H5 page, and DIRECT_DOWNLOAD opens or downloads the app. Other types, and ads with no tracking
 * info, do nothing.
 */
package com.iqiyi.feeds;

import com.norvabex.ads.constants.ClickThroughType;

import venus.ad.ADInfo;

public class AdClickHandler extends AdActionHandler {

    @Override
    public void handleClick(ADInfo adInfo) {
        AdTrackingInfo adResult = FeedsAdManager.getInstance().findAdResult(adInfo);
        if (adResult != null) {
            final ClickThroughType type = adResult.getClickThroughType();
            final String url = adResult.getClickThroughUrl();
            switch (type) {
                case DEFAULT:
                case WEBVIEW:
                    openH5Page(adInfo, adResult.getClickThroughUrl(), null);
                    return;
                case DIRECT_DOWNLOAD:
                    // The package name is read from the creative under the "apkName" key.
                    String packageName = (String) adResult.getCreative().get("apkName");
                    openAppOrDownload(adInfo, url, packageName, adInfo.innerAD.appName);
                    return;
                default:
            }
        }
    }
}
