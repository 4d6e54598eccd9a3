/*
 * Hosts an article web view and relays nested scrolling between it and the ancestors. As a parent
 * it accepts scrolls from the web view, and as a child it forwards each pre-scroll and scroll to
 * its own nested parent through one NestedScrollingChildHelper. The web view is created in
 * onFinishInflate: the X5 implementation is used when FeatureFlags.isX5Usable(), and a
 * ScrollableWebView is used otherwise or when X5 creation returns null.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.article.x5webview.X5WebViewDelegate;

public class NestedWebContainer extends FrameLayout implements NestedScrollingChild2, NestedScrollingParent2 {
    INestedArticleWebView webView;
    NestedScrollingChildHelper childHelper;
    /**
     * Scratch array passed as offsetInWindow on every forwarded scroll; its contents are not read
     * here.
     */
    private final int[] consumedScroll = new int[2];

    /**
     * Leaves nested scrolling at the helper's default, since only the attribute constructor
     * enables it. Neither constructor creates the web view; that happens in onFinishInflate.
     */
    public NestedWebContainer(@NonNull Context context) {
        super(context);
    }

    public NestedWebContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setNestedScrollingEnabled(true);
    }

    private void initWebView() {
        if (FeatureFlags.isX5Usable()) {
            webView = (INestedArticleWebView) X5WebViewDelegate.createX5FromContext(getContext());
        }

        if (webView == null) {
            webView = new ScrollableWebView(getContext());
        }

        // Index 0 places the web view beneath any inflated children. FrameLayout assigns default
        // layout params, and their height is then overridden to WRAP_CONTENT so the view takes its
        // content height.
        addView((View) webView, 0);
        ((View) webView).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * Created lazily, so every nested-scroll method works whenever it is first called, including
     * setNestedScrollingEnabled from the constructor.
     */
    public NestedScrollingChildHelper getNestedChildHelper() {
        if (childHelper == null) {
            childHelper = new NestedScrollingChildHelper(this);
        }
        return childHelper;
    }

    public INestedArticleWebView getTopWebView() {
        return webView;
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getNestedChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedChildHelper().isNestedScrollingEnabled();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initWebView();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The web view's consumed array is passed straight up, so whatever the ancestor consumes
        // is reported back to the web view.
        dispatchNestedPreScroll(dx, dy, consumed, consumedScroll, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumedScroll, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Starts this view's own nested scroll with the ancestors for the same axes.
        startNestedScroll(axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts the child's scroll only if an ancestor accepts it; the result is whether
        // startNestedScroll found a cooperating parent.
        return startNestedScroll(axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        getNestedChildHelper().stopNestedScroll(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getNestedChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getNestedChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        getNestedChildHelper().stopNestedScroll(type);
    }
}
