package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.velreren.financesdk.forpay.webview.PayWebViewActivity;

/**
 * The client the pay pages run in: the phone app (platform type 0, not the Google Play channel),
 * and its web screen for the pay pages' links.
 */
public class PayPlatform {

    public static int getPlatformType() {
        return 0;
    }

    public static boolean isGooglePlayChannel() {
        return false;
    }

    public static void openWebPage(Context context, PayWebConfiguration config) {
        if (context == null || config == null || CommonUtils.isEmpty(config.url)) {
            return;
        }
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra("webviewConfig", config);
        context.startActivity(intent);
    }
}
