/*
 * Web client that sends in-page scheme jumps through the app router and can build an Intent that
 * opens a URL in the web view activity. createIntentBy unwraps a nested page URL when the link's
 * viewType is 16. shouldOverrideUrlLoading only defers to the parent.
 */
package com.iqiyi.feeds.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iqiyi.feeds.JsWebViewClient;
import com.iqiyi.feeds.RouteNavigator;

public class JSBridgeWebClient extends JsWebViewClient {
    private static final String HEADER = "iqiyifeeds://com.iqiyi.feeds";

    /**
     * A non-numeric or absent viewType counts as 0, and the URL is passed on unchanged. With
     * viewType=16 and a non-empty "url" parameter, that parameter is decoded and stored as
     * TestUrl. Empty input gives a bare Intent with no target.
     */
    private static Intent createIntentBy(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return new Intent();
        }
        Uri uri = Uri.parse(url);
        String viewTypePram = uri.getQueryParameter("viewType");
        int viewType = ((viewTypePram != null && TextUtils.isDigitsOnly(viewTypePram)) ?
                Integer.valueOf(viewTypePram) : 0);
        if (viewType == 16) {
            // the actual page url is carried in the "url" parameter
            String webPageUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(webPageUrl)) {
                url = Uri.decode(webPageUrl);
            }
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TestUrl", url);
        return intent;
    }

    @Override
    public void jumpSchema(String url) {
        // mWebView comes from the parent and must be set before any jump, because navigation uses
        // its context.
        RouteNavigator.postcardForUri(Uri.parse(url)).navigation(mWebView.getContext());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
