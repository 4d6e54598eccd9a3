/*
 * WebView that passes its vertical scroll offset to one optional listener each time the view's
 * scroll position changes.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollNotifyWebView extends WebView {

    private ScrollListener scrollListener;

    public ScrollNotifyWebView(Context context) {
        super(context);
    }

    public ScrollNotifyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the vertical offset is sent; a purely horizontal scroll still triggers a call,
            // with an unchanged value.
            scrollListener.onScroll(getScrollY());
        }
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScroll(int scrollY);
    }
}
