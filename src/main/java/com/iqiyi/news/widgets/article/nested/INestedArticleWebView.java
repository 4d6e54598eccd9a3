/*
 * Defines what an article web view provides for nested scrolling: scroll state and direction,
 * content height, wrappers for loading content and for lifecycle, and registration of
 * content-height and scroll listeners. @Keep stops code shrinking from removing or renaming it.
 */
package com.iqiyi.news.widgets.article.nested;

import android.support.annotation.Keep;

import com.iqiyi.news.ArticleWebComponent;
import com.iqiyi.article.webview.WebViewCallback;
import com.iqiyi.news.widgets.jsbridge.IClientFactory;

import venus.newsdetail.NewsDetailEntity;

@Keep
public interface INestedArticleWebView extends ArticleWebComponent {

    /**
     * In NestedWebView, this is the sum of every dy offered to the parent since the last
     * ACTION_DOWN; positive means the content scrolled up.
     */
    public int getWebScrollDirection();

    public int getWebScrollY();

    /**
     * In NestedWebView, this is true while its ScrollerCompat still reports offset to compute.
     */
    public boolean getWebScrollYState();

    public int getContentHeight();

    public void init(IClientFactory iClientFactory);

    public void setNewsDetailEntity(NewsDetailEntity newsDetailEntity);

    public void loadUrlProxy(String url);

    public void loadDataWithBaseURLProxy(String baseUrl, String data,
                                         String mimeType, String encoding, String historyUrl);

    /**
     * Only one callback is held; setting another replaces it.
     */
    public void setOnContentHeightChangeListener(WebViewCallback onContentHeightChangeListener);

    public void removeOnContentHeightChangeListener();

    /**
     * Several scroll listeners can be registered at once. Remove each one with the same instance.
     */
    public void addOnScrollListener(WebViewScrollListener onScrollListener);

    public void removeOnScrollListener(WebViewScrollListener onScrollListener);

    public void onPauseProxy();

    public void onResumeProxy();

    public void onDestroy();
}
