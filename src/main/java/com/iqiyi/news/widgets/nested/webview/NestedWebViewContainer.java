/*
 * Holds the article web view and acts as a nested-scroll parent for it and as a nested-scroll
 * child of its own ancestor. Every nested-scroll callback from the web view is passed upward
 * through a NestedScrollingChildHelper that is created lazily. onFinishInflate creates the web
 * view: an X5 instance when X5 is enabled and creation succeeds, otherwise a BridgeSysWebView.
 * Pre-scroll and scroll deltas go up unchanged, so the ancestor consumes what it wants and this
 * container consumes nothing itself. Only the two-argument constructor turns nested scrolling on.
 */
package com.iqiyi.news.widgets.nested.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.news.widgets.article.WebViewInitState;
import com.iqiyi.news.widgets.article.nested.INestedArticleWebView;
import com.iqiyi.news.widgets.jsbridge.BridgeSysWebView;

import iqiyi.com.dynamic.x5webview.X5WebViewDelegate;

/**
 * Container holding the article web view.
 * {nested-scroll:child webview ,parent-container}
 * Relays nested scrolling from the web view to the parent view.
 */

public class NestedWebViewContainer extends FrameLayout implements NestedScrollingChild2, NestedScrollingParent2 {
    /**
     * Created on first use by getNestedChildHelper, so every delegating method works no matter
     * which one runs first, including setNestedScrollingEnabled during construction.
     */
    NestedScrollingChildHelper mNestedChildHelper;
    INestedArticleWebView topWebView;

    /**
     * Scratch array passed as offsetInWindow on every upward dispatch; the helper writes the
     * ancestor's window shift into it, and nothing here reads it back.
     */
    private final int[] mParentOffsetInWindow = new int[2];

    public NestedWebViewContainer(@NonNull Context context) {
        super(context);
    }

    public NestedWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    private void addWebView() {
        // Tries X5 first; if it is disabled or creation yields null, topWebView stays null and the
        // system web view fallback below is used.
        if (WebViewInitState.isX5Enabled()) {
            topWebView = (INestedArticleWebView) X5WebViewDelegate.createX5FromContext(getContext());
        }
        if (topWebView == null) {
            topWebView = new BridgeSysWebView(getContext());
        }
        // Index 0 makes the web view the first child, drawn beneath any children declared in the
        // layout XML.
        addView((View) topWebView, 0);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public NestedScrollingChildHelper getNestedChildHelper() {
        if (mNestedChildHelper == null) {
            mNestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return mNestedChildHelper;
    }

    public INestedArticleWebView getTopWebView() {
        return topWebView;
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
        addWebView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The web view's consumed array is handed straight to the ancestor, so whatever the
        // ancestor consumes (for example dy 30 of 50) is reported back and the web view scrolls
        // only the remaining 20.
        dispatchNestedPreScroll(dx, dy, consumed, mParentOffsetInWindow, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Consumed and unconsumed parts are relayed as received, letting the ancestor take up
        // leftover scroll, for example when the web view has reached its top.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, mParentOffsetInWindow, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Starting again here is harmless, because the helper's startNestedScroll returns true at
        // once when a parent of that type is already engaged.
        startNestedScroll(axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts the web view's nested scroll only when an ancestor accepts the relayed one, so
        // this container never handles scrolling on its own.
        return startNestedScroll(axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Ends the relayed scroll with the ancestor when the web view stops, keeping both
        // nested-scroll sessions in step.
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
