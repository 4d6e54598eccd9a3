/*
 * Notified with two scroll values as the web view scrolls, and again once a touch ends.
 */
package com.iqiyi.article.nested;

import android.support.annotation.Keep;

@Keep
public interface WebViewScrollListener {
    void onWebViewScrolled(int l, int t);

    void onWebViewEndTouch();
}
