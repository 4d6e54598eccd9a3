/*
 * Contract a loaded X5 plugin object fulfils; X5WebViewDelegate calls init on it before storing
 * it, so views are only created from initialised objects.
 */
package com.iqiyi.article.x5webview;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

@Keep
public interface X5WebViewInterface {
  void init(Context context, X5WebViewInitCallback callback);
  View createX5FromContext(Context context);
}
