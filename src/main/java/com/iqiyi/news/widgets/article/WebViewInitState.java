package com.iqiyi.news.widgets.article;

/**
 * Whether pages should try the X5 web core (the "x5_webview_core_enable" setting); where no X5
 * view can be made, the system WebView is used.
 */
public class WebViewInitState {
    public static boolean isX5Enabled;

    public static boolean isX5Enabled() {
        return isX5Enabled;
    }
}
