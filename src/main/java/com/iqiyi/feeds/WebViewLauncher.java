package com.iqiyi.feeds;

import android.content.Context;

/** Opens a web page in the pay pages' web screen. */
public class WebViewLauncher {

    public static void open(Context context, WebViewParams params) {
        PayPlatform.openWebPage(context, params);
    }
}
