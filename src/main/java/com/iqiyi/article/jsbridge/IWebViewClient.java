/*
 * Client callbacks for an article web view: the feed entity, URL override decisions, page
 * completion and load errors.
 */
package com.iqiyi.article.jsbridge;

import android.support.annotation.Keep;

import venus.FeedsInfo;

@Keep
public interface IWebViewClient {
    void setEntity(FeedsInfo entity);

    boolean shouldOverrideUrlloading(String url);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
