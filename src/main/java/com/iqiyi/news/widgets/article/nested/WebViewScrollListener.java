package com.iqiyi.news.widgets.article.nested;

/**
 * Hears a nested web view's scrolling (offset, direction, offset from the top, scroll range)
 * and the end of a touch.
 */
public interface WebViewScrollListener {
    void onWebViewScrolled(int dx, boolean isHorizontal, int topDy, int verticalRange);

    void onWebViewEndTouch();
}
