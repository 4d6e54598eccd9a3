/*
 * Tracks scrolling of the article's top web view inside this scrollable parent and reports start,
 * progress and stop to one NestedScrollListener. A nested scroll start calls onStartScroll. Web
 * view scroll callbacks forward the vertical range only while this layout sits at scroll position
 * zero. When the web view reports the end of a touch, a main-looper handler polls every 50 ms
 * until the web view has settled and the last touch was up or cancel, then reports onStopScroll
 * with the last direction. setTopWebView must run before any touch ends, because the handler reads
 * topWebView.
 */
package com.iqiyi.news.widgets.nested.article;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.news.ScrollableParentView;
import com.iqiyi.news.widgets.article.nested.INestedArticleWebView;
import com.iqiyi.news.widgets.article.nested.NestedScrollListener;
import com.iqiyi.news.widgets.article.nested.WebViewScrollListener;

/**
 * Root layout for article content.
 * Forwards nested scroll start/stop and web view scroll events to the onScrollListener.
 */

public class ArticleNestedLayout extends ScrollableParentView {

    INestedArticleWebView topWebView;//top-view
    NestedScrollListener onScrollListeners;
    Handler mMonitorHandler;
    /**
     * Raw getAction() value of the latest touch event seen by dispatchTouchEvent; the poll
     * compares it against ACTION_UP and ACTION_CANCEL to tell whether the finger is still down.
     */
    int mEventAction;
    /**
     * Last vertical range the web view reported while this layout was unscrolled; it is returned
     * by getWebviewScrollRange.
     */
    int webviewScrollRange;
    /**
     * Scroll direction sampled from the web view on each poll, so onStopScroll receives the value
     * from the final round.
     */
    int direction;

    public ArticleNestedLayout(Context context) {
        super(context);
        init();
    }

    public ArticleNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Polls the web view until scrolling has settled after the finger is lifted
        mMonitorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Keeps polling while the web view still reports scroll activity or the last
                // action was neither up nor cancel; each round refreshes direction and re-posts
                // itself 50 ms later.
                if (topWebView.getWebScrollYState() || (mEventAction != MotionEvent.ACTION_CANCEL && mEventAction != MotionEvent.ACTION_UP)) {
                    direction = topWebView.getWebScrollDirection();
                    sendMessageDelayed(mMonitorHandler.obtainMessage(), 50);
                } else {
                    // The else branch posts nothing, so polling ends here whether or not a
                    // listener is set; only the stop callback needs a listener.
                    if (onScrollListeners != null) {
                        onScrollListeners.onStopScroll(direction);
                        mMonitorHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        };
    }

    void cancelMonitorScrollY() {
        if (mMonitorHandler != null) {
            mMonitorHandler.removeCallbacksAndMessages(null);
        }
        // After detach, startMonitorScrollY does nothing, because only the constructors call init
        // to create the handler.
        mMonitorHandler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records every action before normal dispatch, so the polling handler sees the latest
        // state of the gesture.
        mEventAction = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    public int getWebviewScrollRange() {
        return webviewScrollRange;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelMonitorScrollY();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (onScrollListeners != null) {
            onScrollListeners.onStartScroll();
        }
        return super.onStartNestedScroll(child, target, axes, type);
    }

    public void setOnScrollListener(@NonNull NestedScrollListener onScrollListeners) {
        this.onScrollListeners = onScrollListeners;
    }

    /**
     * Sets the top web view and listens to its scrolling.
     *
     * @param webView the web view shown at the top of the article
     */
    public void setTopWebView(INestedArticleWebView webView) {
        this.topWebView = webView;
        webView.addOnScrollListener(new WebViewScrollListener() {
            @Override
            public void onWebViewEndTouch() {
                startMonitorScrollY();
            }

            @Override
            public void onWebViewScrolled(int dx, boolean isHorizontal, int topDy, int verticalRange) {
                // Web view scrolls are reported only while this layout itself is at scrollY 0;
                // once the parent has scrolled, the range is neither stored nor forwarded.
                if (getScrollY() == 0 && onScrollListeners != null) {
                    webviewScrollRange = verticalRange;
                    onScrollListeners.onWebViewScrolled(dx, webviewScrollRange);
                }
            }
        });
    }

    /**
     * Starts the stop-detection loop: it samples the initial direction and posts the first poll 50
     * ms later; the handler then re-posts until the scroll settles.
     */
    void startMonitorScrollY() {
        if (mMonitorHandler != null) {
            direction = topWebView.getWebScrollDirection();
            mMonitorHandler.sendMessageDelayed(mMonitorHandler.obtainMessage(), 50);
        }
    }
}
