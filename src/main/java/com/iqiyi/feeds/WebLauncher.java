/*
 * Starts PayWebViewActivity with a PayWebConfiguration built from a WebConfig's title and url,
 * passed under the "webviewConfig" extra.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.velreren.financesdk.forpay.webview.PayWebConfiguration;
import com.velreren.financesdk.forpay.webview.PayWebViewActivity;

/**
 * Opens a WebConfig's page in the pay web screen.
 */
public class WebLauncher {

    public static void launch(Context context, WebConfig config) {
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra("webviewConfig", new PayWebConfiguration.Builder()
                .setTitle(config.title).setUrl(config.url).build());
        context.startActivity(intent);
    }
}
