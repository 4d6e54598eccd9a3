/*
 * Callbacks for when a scroll starts and stops, and for the web view's offset within its scroll
 * range.
 */
package com.iqiyi.news.widgets.article.nested;

public interface NestedScrollListener{
    void onStartScroll();
    void onStopScroll(int distanceY);
    void onWebViewScrolled(int offsetY, int scrollRangeY);
}
