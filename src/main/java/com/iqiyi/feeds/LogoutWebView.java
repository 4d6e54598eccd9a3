/*
 * A BaseWebView that swaps in its own progress bar background and passes every URL that handleUrl
 * receives to the client as a "webview" action bundle with a null title.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LogoutWebView extends BaseWebView {

    public LogoutWebView(Context context) {
        super(context);
        initWebView();
    }

    public LogoutWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        progressBar.setBackgroundResource(org.velreren.android.video.ui.account.R.drawable.psdk_logout_progress_bg);
    }

    @Override
    protected void handleUrl(WebView view, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        PassportFacade.getNetworkModule().clientAction(bundle);
    }
}
