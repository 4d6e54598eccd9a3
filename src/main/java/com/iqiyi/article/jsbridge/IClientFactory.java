/*
 * Supplies the IWebViewClient that INestedArticleWebView.init receives through this factory.
 */
package com.iqiyi.article.jsbridge;

import android.support.annotation.Keep;

@Keep
public interface IClientFactory {
    IWebViewClient getWebViewClient();
}
