package com.iqiyi.feeds;

import android.app.Activity;
import android.webkit.SslErrorHandler;
import android.os.Build;
import android.webkit.WebView;

/**
 * Web view rules of the pay pages: pages with a bad certificate are not loaded.
 */
public class WebViewUtils {

    /** Before a pay page's web view is made: debugging only in debuggable builds. */
    public static void setup(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (activity.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    public static void handleSslError(Activity activity, SslErrorHandler handler) {
        handler.cancel();
    }
}
