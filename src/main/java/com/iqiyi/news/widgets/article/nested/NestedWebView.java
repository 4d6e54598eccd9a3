/*
 * A WebView that acts as a nested-scrolling child. Each vertical move, whether from touch (through
 * overScrollBy) or from scrollTo, is first offered to the parent with dispatchNestedPreScroll. The
 * page then scrolls by what is left, and any part beyond its own range goes back to the parent
 * with dispatchNestedScroll. The parent's offset of this view builds up in mNestedScrollY during a
 * gesture, and touch events are shifted by it, so the WebView sees positions as if the view had
 * not moved. On finger-up, a ViewFlinger replays the fling frame by frame through scrollBy.
 * Listeners hear about overscrolls and the end of a touch, and a callback hears when the vertical
 * scroll range changes.
 */
package com.iqiyi.news.widgets.article.nested;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;

import com.iqiyi.article.webview.WebViewCallback;
import com.iqiyi.news.widgets.jsbridge.IClientFactory;

import java.util.ArrayList;
import java.util.List;

import venus.newsdetail.NewsDetailEntity;

public class NestedWebView extends WebView implements NestedScrollingChild2, INestedArticleWebView {

    final static boolean DBG = false;
    static String TAG = "Nested.WebView";
    /**
     * Created on first use by getChildHelper, which every nested-scrolling method here goes
     * through.
     */
    NestedScrollingChildHelper mChildHelper;
    /**
     * Shared output buffer for the parent's offset in window. The overloads that take a type pass
     * this array to the helper instead of the caller's array, and its [1] is added to
     * mNestedScrollY.
     */
    final int[] mScrollingOffset = new int[2];
    /**
     * Set to zero before each pre-scroll. Afterwards, [1] holds the part of dy the parent took.
     */
    final int[] mScrollingConsumed = new int[2];
    List<WebViewScrollListener> onScrollListeners = new ArrayList<>();
    private final ViewFlinger mViewFlinger = new ViewFlinger(this);
    private VelocityTracker mVelocityTracker;
    /**
     * Total vertical offset the parent has applied during the current gesture. It is reset on
     * ACTION_DOWN and added to every touch event.
     */
    int mNestedScrollY;
    /**
     * mDeltaY and mScrollRangeY hold the raw values from the latest overScrollBy, taken before the
     * parent's share is removed. onOverScrolled passes them to listeners.
     */
    int mDeltaY;
    int mScrollRangeY;
    ScrollerCompat mScroller;
    /**
     * Set when super.overScrollBy reports clamping, and cleared on ACTION_DOWN. ViewFlinger only
     * moves the page while this and isFlingUp are both true.
     */
    boolean isInterceptDown = false;
    /**
     * Set when the finger lifts or the touch is cancelled, and cleared on ACTION_DOWN.
     */
    boolean isFlingUp = false;
    WebViewCallback onContentHeightChangeListener;
    /**
     * 滚动方向，大于0为向上滚动， 负数为向下滚动
     */
    int scrollDirection;
    /**
     * The last range reported to onContentHeightChangeListener. A different value from super
     * triggers the callback again.
     */
    int verticalScrollRange;

    public NestedWebView(Context context) {
        this(context, null);
    }

    /**
     * Uses the platform WebView style attribute as the default style.
     */
    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
        setNestedScrollingEnabled(true);

    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);
        mScroller = ScrollerCompat.create(context);
    }

    @Override
    public void init(IClientFactory clientFactory) {

    }

    @Override
    public void setNewsDetailEntity(NewsDetailEntity newsDetailEntity) {

    }

    @Override
    public boolean supportNestedScroll() {
        return true;
    }

    @Override
    public void loadUrlProxy(String url) {
        loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURLProxy(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void setOnContentHeightChangeListener(WebViewCallback callback) {
        this.onContentHeightChangeListener = callback;
    }

    @Override
    public void removeOnContentHeightChangeListener() {
        this.onContentHeightChangeListener = null;
    }

    @Override
    public void addOnScrollListener(@NonNull WebViewScrollListener listener) {
        onScrollListeners.add(listener);
    }

    @Override
    public void removeOnScrollListener(@NonNull WebViewScrollListener listener) {
        onScrollListeners.remove(listener);
    }

    @Override
    public void onPauseProxy() {
        onPause();
    }

    @Override
    public void onResumeProxy() {
        onResume();
    }

    /**
     * Detaches the view from its parent ViewGroup if it has one, then removes its own child views.
     */
    @Override
    public void onDestroy() {

        if(getParent()!=null && getParent() instanceof ViewGroup) {
            ((ViewGroup)getParent()).removeView(this);
        }

        this.removeAllViews();
    }

// .. NestedScrollingChild

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getChildHelper().isNestedScrollingEnabled();
    }

    public NestedScrollingChildHelper getChildHelper() {
        if (mChildHelper == null) {
            mChildHelper = new NestedScrollingChildHelper(this);
        }
        return mChildHelper;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean result = getChildHelper().startNestedScroll(axes);
        return result;
    }

    /**
     * Does nothing; nested scrolling is stopped only through stopNestedScroll(int), which
     * onInterceptTouchEvent calls on ACTION_DOWN.
     */
    @Override
    public void stopNestedScroll() {
    }

    /**
     * The overloads without a type all use TYPE_TOUCH.
     */
    @Override
    public boolean hasNestedScrollingParent() {
        boolean result = hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
        return result;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        boolean result = dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                ViewCompat.TYPE_TOUCH);
        return result;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        boolean result = dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
        return result;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        boolean result = getChildHelper().startNestedScroll(axes, type);
        return result;
    }

    @Override
    public void stopNestedScroll(int type) {
        getChildHelper().stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        boolean result = getChildHelper().hasNestedScrollingParent(type);
        return result;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        // The caller's offsetInWindow is ignored; the result always lands in mScrollingOffset.
        boolean result = getChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                mScrollingOffset, type);
        return result;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow,
            int type) {
        // Adds up every dy offered to the parent, consumed or not. For example, moves of 10 and
        // then -4 leave 6, meaning a net upward scroll.
        scrollDirection += dy;
        boolean result = getChildHelper().dispatchNestedPreScroll(dx, dy, consumed, mScrollingOffset, type);
        return result;
    }

// .. scrolling


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        boolean eaten = false;
        // A copy is shifted and passed on, so the original event stays unchanged.
        MotionEvent vtev = MotionEvent.obtain(event);
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            mNestedScrollY = 0;
            scrollDirection = 0;
        }

        // Shifts by the parent's offset built up during this gesture, so the WebView and the
        // velocity tracker see steady coordinates.
        vtev.offsetLocation(0, mNestedScrollY);
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(vtev);
        }
        eaten = super.onTouchEvent(vtev);
        // Velocity is measured in pixels per second and handed to the flinger, which negates it.
        // isFlingUp then lets the flinger's frames move the page, but only if this gesture also
        // overscrolled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.addMovement(vtev);
            mVelocityTracker.computeCurrentVelocity(1000);
            float velcoityY = mVelocityTracker.getYVelocity();
            mViewFlinger.fling(0, (int) velcoityY);
            clearVelocityTracker();

            isFlingUp = true;
            for (WebViewScrollListener listener : onScrollListeners) {
                if (listener != null) {
                    listener.onWebViewEndTouch();
                }
            }
        }

        return eaten;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Reports the new scrollY, whether it was clamped, and the raw delta and range from the
        // latest overScrollBy.
        for (WebViewScrollListener listener : onScrollListeners) {
            if (listener != null) {
                listener.onWebViewScrolled(scrollY, clampedY, mDeltaY, mScrollRangeY);
            }
        }
    }

    public void fling(int velocityX, int velocityY) {
        mViewFlinger.fling(velocityX, velocityY);
    }

    private void ensureVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Clears the tracker rather than recycling it, so it can be reused by the next gesture.
     */
    private void clearVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    @Override
    public void flingScroll(int vx, int vy) {
        super.flingScroll(vx, vy);
    }

    @Override
    public void scrollToTop() {
        this.scrollTo(0, 0);
    }

    /**
     * Content height can exceed the scroll range; scrollTo clamps the page and passes the surplus
     * to the parent.
     */
    @Override
    public void scrollToBottom() {
        this.scrollTo(0, getContentHeight());
    }

    /**
     * Also reached through View.scrollBy, so ViewFlinger's frames pass through here. Example with
     * range 200 and current offset 150: scrollTo(0, 250) offers 100 to the parent. If the parent
     * takes 40, the target is 210, which is over the range, so the page stops at 200 and 10 goes
     * back to the parent.
     */
    @Override
    public void scrollTo(int x, int y) {
        final int listViewScrollCurrent = y;
        // Calling the overridden computeVerticalScrollRange here can fire the content-height
        // callback.
        final int scrollRange = computeVerticalScrollRange() - computeVerticalScrollExtent();
        final int verticalOffset = getScrollY();

        int unconsumed = 0;

        // let the parent consume the change in scroll first
        int changeInScroll = y - verticalOffset;
        mScrollingConsumed[1] = mScrollingConsumed[0] = 0;
        if (changeInScroll != 0) {
            // Starts a touch-type nested scroll each time the offset actually changes, so a parent
            // is attached before the pre-scroll.
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            dispatchNestedPreScroll(0, changeInScroll, mScrollingConsumed, mScrollingOffset, ViewCompat.TYPE_TOUCH);
            mNestedScrollY += mScrollingOffset[1];
        }

        // This is the requested y minus the parent's share, not the current offset plus what is
        // left.
        int webViewScroll = listViewScrollCurrent - mScrollingConsumed[1];

        // A range of 0 skips clamping, so the requested value is passed to super as it is.
        if ((scrollRange != 0 && (webViewScroll > scrollRange || webViewScroll < 0))) {
            //reset webview scroll
            if (webViewScroll > scrollRange) {
                // If the page is already at or past the range, the surplus is counted from the
                // current offset instead of from the range.
                unconsumed = verticalOffset < scrollRange ? (webViewScroll - scrollRange) : (webViewScroll - verticalOffset);
                webViewScroll = scrollRange;
            } else {
                // Below zero, the whole negative target is passed on; for example, a target of -30
                // from offset 20 sends -30 to the parent and stops the page at 0.
                unconsumed = verticalOffset >= 0 ? webViewScroll : webViewScroll - verticalOffset;
                webViewScroll = 0;
            }
        }



        // .. scroll using derived x and y.

        super.scrollTo(x, webViewScroll);


        // .. send any left over to the parent head.


        if (unconsumed != 0) {
            dispatchNestedScroll(0, 0, 0, unconsumed, mScrollingOffset, ViewCompat.TYPE_TOUCH);
            mNestedScrollY += mScrollingOffset[1];

        }

    }

    /**
     * Worked example for the remainder sent to the parent: scrollY 180, deltaY 50 after the
     * parent's share, range 200 and no overscroll gives 230 - max(0, min(230, 200)) = 30.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        mDeltaY = deltaY;
        mScrollRangeY = scrollRangeY;

        // let the parent consume part of the scroll before the web view does
        mScrollingConsumed[1] = mScrollingConsumed[0] = 0;
        dispatchNestedPreScroll(0, deltaY, mScrollingConsumed, mScrollingOffset, ViewCompat.TYPE_TOUCH);
        // The WebView scrolls only by what the parent left over.
        deltaY -= mScrollingConsumed[1];
        mNestedScrollY += mScrollingOffset[1];

        boolean result =  super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // .. send any left over to the parent head.
        // That is only the part past the range that super clamps the web view to.
        int unconsumedY = scrollY + deltaY - Math.max(-maxOverScrollY, Math.min(scrollY + deltaY, scrollRangeY + maxOverScrollY));
        // Sent only when super reports that it clamped.
        if (result && unconsumedY != 0) {
            dispatchNestedScroll(0, 0, 0, unconsumedY, mScrollingOffset, ViewCompat.TYPE_TOUCH);
            mNestedScrollY += mScrollingOffset[1];
        }

        if (result) {
            isInterceptDown = true;
        }
        return result;
    }

    /**
     * Fires the callback only when super's range differs from the cached one, passing the new
     * range. The first non-zero range always fires it, because the cache starts at 0.
     */
    @Override
    public int computeVerticalScrollRange() {
        if(verticalScrollRange != super.computeVerticalScrollRange()){
            verticalScrollRange = super.computeVerticalScrollRange();
            if(onContentHeightChangeListener!=null){
                onContentHeightChangeListener.onContentChange(verticalScrollRange);
            }
        }

        return verticalScrollRange;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int getWebScrollDirection() {
        return scrollDirection;
    }

    @Override
    public int getWebScrollY() {
        return getScrollY();
    }

    @Override
    public void stopFling() {
        mViewFlinger.stop();
    }

    @Override
    public boolean getWebScrollYState() {
        return mScroller.computeScrollOffset();
    }

    /**
     * On ACTION_DOWN, clears both fling flags and the parent offset, stops any running fling, and
     * restarts a touch-type nested scroll for the new gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureVelocityTracker();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isFlingUp = false;
                isInterceptDown = false;
                mNestedScrollY = 0;
                mViewFlinger.stop();
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearVelocityTracker();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Computes f(t) = (t - 1)^5 + 1, which runs from f(0) = 0 to f(1) = 1. It is steep at the
     * start and flat at the end; for example, f(0.5) = 0.96875, so the fling slows down sharply.
     */
    static final Interpolator sQuinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
}
