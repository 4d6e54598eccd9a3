package com.iqiyi.feeds;

import android.content.Context;

/** Whether a pay channel's app is on the device. */
public class AppInstallChecker {
    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isAlipayInstalled(Context context) {
        return context != null && PassportSdkUtils.isAppInstalled(context, ALIPAY_PACKAGE);
    }
}
