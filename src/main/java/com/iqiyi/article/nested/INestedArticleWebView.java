/*
 * Contract for an article web view inside a nested scroll layout. init takes an IClientFactory for
 * its client, the Proxy methods pass loading and pause or resume through, and scroll position,
 * direction and content height are exposed to the host. Height changes go to a WebViewCallback
 * that is set and removed, and scroll events go to listeners that are added and removed one at a
 * time.
 */
package com.iqiyi.article.nested;

import android.support.annotation.Keep;

import com.iqiyi.article.jsbridge.IClientFactory;
import com.iqiyi.article.webview.WebViewCallback;
import com.iqiyi.feeds.NestedWebViewBase;

import venus.FeedsInfo;

@Keep
public interface INestedArticleWebView extends NestedWebViewBase {
    int getWebScrollY();

    boolean getWebScrollYState();

    void onPauseProxy();

    void onResumeProxy();

    void onDestroy();

    int getContentHeight();

    void setNewsDetailEntity(FeedsInfo feedsInfo);

    void loadUrlProxy(String url);

    void loadDataWithBaseURLProxy(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void init(IClientFactory clientFactory);

    void setOnContentHeightChangeListener(WebViewCallback callback);

    void removeOnContentHeightChangeListener();

    int getWebScrollDirection();

    void addOnScrollListener(WebViewScrollListener listener);

    void removeOnScrollListener(WebViewScrollListener listener);
}
