/*
 * Single-method listener handed an int content height when content changes.
 */
package com.iqiyi.article.webview;

import android.support.annotation.Keep;

@Keep
public interface WebViewCallback {
    void onContentChange(int contentHeight);
}
