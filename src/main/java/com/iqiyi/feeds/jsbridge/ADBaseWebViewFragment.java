/*
 * Web view fragment for an ad page: it reads the ad record from the "AD_FEED" argument in initData
 * and gives it to each ad web client it creates.
 */
package com.iqiyi.feeds.jsbridge;

import venus.ad.ADInfo;

public class ADBaseWebViewFragment extends BaseWebViewFragment {
    ADInfo mADFeedInfo;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be non-null here, and a missing "AD_FEED" entry leaves the field
        // null.
        mADFeedInfo = (ADInfo)getArguments().getSerializable("AD_FEED");
    }

    @Override
    protected JSBridgeWebClient createJsBridgeWebClient() {
        ADJSBridgeWebClient adClient = new ADJSBridgeWebClient();
        adClient.setADFeedInfo(mADFeedInfo);
        return adClient;
    }

}
