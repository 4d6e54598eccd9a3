/*
 * Makes a WebView take part in nested scrolling as a child. Each touch scroll delta is first
 * offered to the nested parent, the remainder scrolls the page, and anything past the page's edge
 * is passed back up as unconsumed scroll. Programmatic scrollTo calls follow the same route. On
 * touch up or cancel, the velocity from a VelocityTracker drives a private OverScroller fling that
 * applies scrollBy frame by frame, but only after an overscroll and once the touch has ended.
 * nestedYOffset, reset on each down, shifts incoming touch events by how far the parent moved the
 * view. Registered listeners hear the vertical offset whenever it is computed and the end of each
 * touch, and a separate callback hears content height changes.
 */
package com.iqiyi.feeds;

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
import android.webkit.WebViewClient;
import android.widget.OverScroller;

import com.iqiyi.article.jsbridge.IClientFactory;
import com.iqiyi.article.jsbridge.IWebViewClient;
import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.article.nested.WebViewScrollListener;
import com.iqiyi.article.webview.WebViewCallback;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

public class ScrollableWebView extends WebView implements INestedArticleWebView, NestedScrollingChild2 {
    static String TAG = "Nested.WebView";
    static final boolean DEBUG = false;
    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1: t 0 gives 0, t 0.5 gives 0.96875, t 1 gives 1, so the
     * fling moves fast early and slows at the end.
     */
    static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };

    ScrollerCompat scroller;

    int lastDeltaY;
    /**
     * Running sum of the window offsets reported by the parent during this gesture, added to each
     * touch event's y so positions stay consistent while the view itself moves.
     */
    int nestedYOffset;
    /**
     * Despite its name, this holds the scrollRangeY last seen by overScrollBy and is what
     * listeners receive alongside the offset.
     */
    int maxOverScrollY;
    /**
     * Sum of every dy offered to the parent since the last touch down; its sign gives the
     * gesture's direction.
     */
    int scrollDirection;
    /**
     * Last reported scroll range; the height callback fires only when a newly computed range
     * differs from it.
     */
    int contentHeight;

    /**
     * Reused for every dispatch in place of callers' arrays, so the parent's window shift is
     * always read from scrollOffset.
     */
    final int[] scrollOffset = new int[2];
    final int[] scrollConsumed = new int[2];


    List<WebViewScrollListener> scrollListeners = new ArrayList<>();
    private VelocityTracker velocityTracker;
    /**
     * Owns its own OverScroller, separate from the scroller field; getWebScrollYState and
     * stopScroll look only at this one.
     */
    private final FlingRunnable flinger = new FlingRunnable();

    WebViewCallback contentHeightCallback;
    NestedScrollingChildHelper childHelper;


    public ScrollableWebView(Context context) {
        this(context, null);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
        this.setNestedScrollingEnabled(true);
    }

    /**
     * getChildHelper creates the helper on first use, so enabling nested scrolling here works
     * although no field initializer builds it.
     */
    public ScrollableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);

        scroller = ScrollerCompat.create(context);
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    @Override
    public void stopScroll() {
        flinger.abortFling();
    }

    /**
     * Only makes sure a tracker exists; it does not start a nested scroll or a fling.
     */
    @Override
    public void startScroll() {
        ensureVelocityTracker();
    }

    /**
     * The parent took over the scroll, so the velocity gathered so far no longer applies.
     */
    @Override
    public void resetScroll() {
        resetVelocityTracker();
    }

    /**
     * Starts the private fling; note startFling negates the velocities it gets.
     */
    public void fling(int velocityX, int velocityY) {
        flinger.startFling(velocityX, velocityY);
    }

    @Override
    public void addOnScrollListener(@NonNull WebViewScrollListener listener) {
        this.scrollListeners.add(listener);
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    public void scrollToTop() {
        this.scrollTo(0, 0);
    }

    @Override
    public int computeVerticalScrollExtent() {
        int verticalScrollExtent = super.computeVerticalScrollExtent();
        return verticalScrollExtent;
    }

    /**
     * Called whenever the framework asks for the offset, such as when drawing scrollbars, so
     * listeners may hear the same offset many times.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        int offset = super.computeVerticalScrollOffset();
        for (WebViewScrollListener listener : scrollListeners) {
            if (null != listener) {
                listener.onWebViewScrolled(offset, maxOverScrollY);
            }
        }
        return offset;
    }

    /**
     * Queries the real range and reports a change only once. Going from 2400 to 3000 calls
     * onContentChange(3000) and caches 3000.
     */
    @Override
    public int computeVerticalScrollRange() {
        if (contentHeight != super.computeVerticalScrollRange()) {
            contentHeight = super.computeVerticalScrollRange();
            if (null != contentHeightCallback) {
                contentHeightCallback.onContentChange(contentHeight);
            }
        }
        return contentHeight;
    }

    /**
     * Passes the full range, which scrollTo clamps. With range 3000 and extent 1000 from scrollY
     * 0, the page stops at 2000 and the extra 1000 goes to the parent as unconsumed scroll.
     */
    public void scrollToBottom() {
        this.scrollTo(0, this.computeVerticalScrollRange());
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Every pre-scroll, including those from scrollTo, adds to scrollDirection before the parent
     * sees it.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        scrollDirection += dy;
        return this.getChildHelper().dispatchNestedPreScroll(dx, dy, consumed, scrollOffset, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return this.getChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.scrollOffset, type);
    }


    @Override
    public void flingScroll(int vx, int vy) {
        super.flingScroll(vx, vy);
    }

    public NestedScrollingChildHelper getChildHelper() {
        if (null == childHelper) {
            childHelper = new NestedScrollingChildHelper(this);
        }
        return childHelper;
    }

    @Override
    public int getWebScrollDirection() {
        return scrollDirection;
    }

    @Override
    public int getWebScrollY() {
        return this.getScrollY();
    }

    /**
     * True while the private fling is still animating.
     */
    @Override
    public boolean getWebScrollYState() {
        return !flinger.scroller.isFinished();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.hasNestedScrollingParent(0);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return this.getChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public void init(IClientFactory factory) {
        // The page's links (its JS bridge calls among them) go to the factory's client.
        final IWebViewClient client = factory == null ? null : factory.getWebViewClient();
        // With no factory or client, JavaScript stays at the WebView default and no WebViewClient
        // is installed.
        if (client == null) {
            return;
        }
        // The page's scripts (assets article/<version>/js) speak the bridge.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlloading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.getChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public void loadDataWithBaseURLProxy(String baseUrl, String html,
                                         String mimeType, String encoding, String failUrl) {

        this.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, failUrl);
    }

    @Override
    public void loadUrlProxy(String url) {
        this.loadUrl(url);
    }

    /**
     * Detaches from the parent and recycles the tracker; setting it to null lets
     * ensureVelocityTracker obtain a fresh one if touches arrive again.
     */
    @Override
    public void onDestroy() {
        if (this.getParent() != null && this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        this.removeAllViews();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ensureVelocityTracker();

        // getAction keeps pointer-index bits, so only plain down, up and cancel match these cases.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears both fling gates and the parent offset, aborts any running
                // fling and restarts the nested session, stopping first so a stale session from
                // the last gesture ends.
                touchEnded = false;
                overScrolled = false;
                nestedYOffset = 0;
                flinger.abortFling();
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetVelocityTracker();
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onPauseProxy() {
        this.onPause();
    }

    @Override
    public void onResumeProxy() {
        this.onResume();
    }

    private boolean touchEnded;

    /**
     * Works on a shifted copy of the event so the caller's event is left unchanged; the copy is
     * recycled before returning.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        ensureVelocityTracker();

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // scrollDirection is reset on down, so it measures only the current gesture.
                nestedYOffset = 0;
                scrollDirection = 0;
                break;
        }

        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(0, nestedYOffset);

        if (null != velocityTracker) {
            velocityTracker.addMovement(event);
        }
        result = super.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_CANCEL)) {
            // The tracker cannot be null here because ensureVelocityTracker ran at the top.
            velocityTracker.addMovement(event);
            // Units of 1000 give pixels per second. A yVelocity of -2000 from an upward swipe
            // becomes fling velocity +2000 after startFling negates it, scrolling the content
            // further down.
            velocityTracker.computeCurrentVelocity(1000);
            float yVelocity = velocityTracker.getYVelocity();

            flinger.startFling(0, (int) yVelocity);
            resetVelocityTracker();
            // Marks the touch as ended so the fling may apply its deltas, and only if an
            // overscroll has also happened.
            touchEnded = true;
            for (WebViewScrollListener listener : scrollListeners) {
                if (null != listener) {
                    listener.onWebViewEndTouch();
                }
            }
        }

        event.recycle();
        return result;
    }


    private boolean overScrolled;

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        lastDeltaY = deltaY;
        // Saves the scroll range under the maxOverScrollY field that listeners receive.
        this.maxOverScrollY = scrollRangeY;

        // Dispatch up to the nested parent first
        scrollConsumed[0] = scrollConsumed[1] = 0;
        this.dispatchNestedPreScroll(0,
                deltaY,
                this.scrollConsumed,
                this.scrollOffset,
                ViewCompat.TYPE_TOUCH);

        // Adjust the range of the actual scroll y
        deltaY -= this.scrollConsumed[1];
        nestedYOffset += this.scrollOffset[1];

        // Do the scrolling
        boolean result = super.overScrollBy(deltaX, deltaY,
                scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY,
                isTouchEvent);

        if (result && deltaY != 0) {
            // The view has been completely scrolled. Notify the parent
            int consumedY = Math.max(-maxOverScrollY, Math.min(scrollY + deltaY, scrollRangeY + maxOverScrollY)) - scrollY;
            this.dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, this.scrollOffset, ViewCompat.TYPE_TOUCH);
            nestedYOffset += this.scrollOffset[1];
        }

        if (result) {
            // A clamped scroll arms the fling gate until the next touch down.
            overScrolled = true;
        }

        return result;
    }

    @Override
    public void removeOnContentHeightChangeListener() {
        this.contentHeightCallback = null;
    }

    @Override
    public void removeOnScrollListener(@NonNull WebViewScrollListener listener) {
        this.scrollListeners.remove(listener);
    }

    /**
     * Used by scrollBy too, so fling frames also pass through the parent first.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Maximum scroll is range minus extent. A range of 0 skips clamping entirely.
        int range = this.computeVerticalScrollRange() - this.computeVerticalScrollExtent();
        int oldScrollY = this.getScrollY();


        scrollConsumed[0] = scrollConsumed[1] = 0;
        // The parent is only asked when y actually changes; otherwise nothing is consumed.
        if (y != oldScrollY) {
            this.startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            this.dispatchNestedPreScroll(0, y - oldScrollY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH);
            nestedYOffset += scrollOffset[1];
        }
        y -= scrollConsumed[1];

        int scrollY = y;
        int scrollX = x;

        int overScrollY = 0;

        if (range != 0 && (y > range || y < 0)) {

            if (y > range) {
                if (oldScrollY < range) {
                    overScrollY = y - range;
                } else {
                    // Already at or past the end, the whole move counts as overscroll; otherwise
                    // only the part beyond range does.
                    overScrollY = y - oldScrollY;
                }
                scrollY = range;
            } else {
                if (oldScrollY < 0) {
                    overScrollY = y - oldScrollY;
                } else {
                    // Scrolling above the top from a non-negative position: the negative y is the
                    // overscroll. From 100 to -50, scrollY becomes 0 and -50 goes to the parent.
                    overScrollY = 0 + y;
                }
                scrollY = 0;
            }
        }

        super.scrollTo(scrollX, scrollY);

        if (overScrollY != 0) {
            this.dispatchNestedScroll(0, 0, 0, overScrollY, scrollOffset, ViewCompat.TYPE_TOUCH);
            nestedYOffset += scrollOffset[1];
        }
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.getChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setNewsDetailEntity(FeedsInfo feedsInfo) {

    }

    @Override
    public void setOnContentHeightChangeListener(WebViewCallback callback) {
        this.contentHeightCallback = callback;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.getChildHelper().startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return this.getChildHelper().startNestedScroll(axes, type);
    }

    /**
     * Leaves the nested session running; only the typed overload stops it.
     */
    @Override
    public void stopNestedScroll() {
    }

    @Override
    public void stopNestedScroll(int type) {
        this.getChildHelper().stopNestedScroll(type);
    }

    /**
     * Runs a fling from origin (0, 0) on animation frames and applies each frame's change in
     * position through scrollBy.
     */
    class FlingRunnable implements Runnable {
        private OverScroller scroller;
        private int lastX;
        private int lastY;

        public FlingRunnable() {
            scroller = new OverScroller(getContext(), scrollInterpolator);
        }

        /**
         * Removing first keeps at most one pending post of this runnable.
         */
        public void scheduleNext() {
            removeCallbacks(this);
            ViewCompat.postOnAnimation(ScrollableWebView.this, this);
        }

        public void startFling(int velocityX, int velocityY) {
            // The fling starts at 0, 0, so the last position is reset to match.
            lastX = lastY = 0;
            // Bounds of MIN_VALUE and MAX_VALUE mean the scroller never clamps; scrollTo does the
            // clamping and passes the excess to the parent.
            scroller.fling(0, 0, -velocityX, -velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            scheduleNext();
        }

        public void abortFling() {
            removeCallbacks(this);
            scroller.abortAnimation();
        }

        @Override
        public void run() {
            final OverScroller scroller = this.scroller;
            // When the animation is over, computeScrollOffset is false and nothing is rescheduled,
            // which ends the loop.
            if (scroller.computeScrollOffset()) {
                final int x = scroller.getCurrX();
                final int y = scroller.getCurrY();
                final int dx = x - lastX;
                final int dy = y - lastY;
                lastX = x;
                // The last position is updated even when the delta is not applied, so a gated
                // frame's movement is dropped rather than added to a later frame.
                lastY = y;

                if (overScrolled) {
                    if (touchEnded) {
                        scrollBy(dx, dy);
                    }
                }

                // On the final frame abortFling clears any pending post; otherwise the next frame
                // is queued.
                if (scroller.isFinished()) {
                    abortFling();
                } else {
                    scheduleNext();
                }
            }
        }
    }
}
