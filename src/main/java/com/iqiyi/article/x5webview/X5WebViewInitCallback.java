/*
 * Listener passed to X5WebViewInterface.init, told by a boolean whether initialisation succeeded.
 */
package com.iqiyi.article.x5webview;

import android.support.annotation.Keep;

@Keep
public interface X5WebViewInitCallback {
  void initResult(boolean success);
}
