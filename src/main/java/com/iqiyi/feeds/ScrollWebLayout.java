/*
 * Tracks scrolling of a top web view inside a BaseNestedLayout and reports start, position and
 * final direction to a ScrollCallback. When the web view signals end of touch,
 * ensureBehaviorFactory starts a main-thread poll every 50 ms. The poll keeps re-reading the
 * scroll direction until getWebScrollYState() is false and the last touch action is UP or CANCEL,
 * then calls onScrollChanged and clears pending messages. Polling stops for good on detach.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.article.nested.WebViewScrollListener;

public class ScrollWebLayout extends BaseNestedLayout {
    INestedArticleWebView webView;
    ScrollCallback scrollListener2;
    int webviewScrollRange;

    /**
     * Last raw action seen by dispatchTouchEvent, read by the poll to tell whether the finger is
     * still down.
     */
    int touchAction;
    int scrollDirection;

    Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message contents are ignored; each message only serves as a tick.
            if (!webView.getWebScrollYState() && (touchAction == MotionEvent.ACTION_CANCEL || touchAction == MotionEvent.ACTION_UP)) {
                if (scrollListener2 != null) {
                    scrollListener2.onScrollChanged(scrollDirection);
                    scrollHandler.removeCallbacksAndMessages(null);
                }
            } else {
                scrollDirection = webView.getWebScrollDirection();
                // Re-posts itself, so polling continues until the condition above holds.
                sendMessageDelayed(scrollHandler.obtainMessage(), 50);
            }
        }
    };

    public ScrollWebLayout(Context context) {
        super(context);
    }

    public ScrollWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void ensureBehaviorFactory() {
        if (scrollHandler != null) {
            scrollDirection = webView.getWebScrollDirection();
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 50);
        }
    }

    void stopScrollPolling() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        // Nulling the handler makes later ensureBehaviorFactory calls do nothing, so polling
        // cannot restart after detach.
        scrollHandler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch so the next poll sees the latest action.
        touchAction = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    public int getWebviewScrollRange() {
        return webviewScrollRange;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrollPolling();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean start = super.onStartNestedScroll(child, target, axes, type);
        if (scrollListener2 != null) {
            scrollListener2.onScrollStart();
        }
        return start;
    }

    public void setOnScrollListener(@NonNull ScrollCallback listener) {
        scrollListener2 = listener;
    }

    /**
     * Replaces any offset listener added before.
     */
    public void setScrollListener(ScrollListener listener) {
        clearScrollListeners();
        addScrollListener(listener);
    }

    public void setTopWebView(INestedArticleWebView webView) {
        this.webView = webView;
        this.webView.addOnScrollListener(new WebViewScrollListener() {
            @Override
            public void onWebViewEndTouch() {
                ensureBehaviorFactory();
            }

            @Override
            public void onWebViewScrolled(int scrollY, int scrollRange) {
                // Positions are reported only while this layout itself is not scrolled.
                // webviewScrollRange keeps the last range reported this way and stays 0 until
                // then.
                if (getScrollY() == 0 && scrollListener2 != null) {
                    webviewScrollRange = scrollRange;
                    scrollListener2.onScrollTo(scrollY, webviewScrollRange);
                }
            }
        });
    }
}
