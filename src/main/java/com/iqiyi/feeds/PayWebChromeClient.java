package com.iqiyi.feeds;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velreren.financesdk.forpay.webview.PayWebViewActivity;

/**
 * Takes the page's own title into the pay web screen's title bar, unless the screen was given a
 * title or keeps its default one.
 */
public class PayWebChromeClient extends WebChromeClient {
    private final PayWebViewActivity activity;
    private final boolean keepDefaultTitle;

    public PayWebChromeClient(PayWebViewActivity activity, boolean keepDefaultTitle) {
        this.activity = activity;
        this.keepDefaultTitle = keepDefaultTitle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!keepDefaultTitle && CommonUtils.isEmpty(activity.getPageTitle()) && !CommonUtils.isEmpty(title)) {
            activity.setPageTitle(title);
        }
    }
}
