package com.iqiyi.feeds;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velreren.financesdk.forpay.webview.PayWebViewActivity;

/**
 * Keeps web pay pages in the pay web screen; links of other apps (pay apps' schemes) go to those
 * apps. After each page the close button follows the back history.
 */
public class PayWebViewClient extends WebViewClient {
    private final PayWebViewActivity activity;

    public PayWebViewClient(PayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.updateCloseVisibility();
    }
}
