/*
 * Search overlay container that maps screen ids to views: 1 and 2 share one error renderer, 3
 * shows the no-result holder for a keyword, and 0 a loading-error overlay. onShow and onHide keep
 * the visible screen in state. A click on the error icon is wrapped in SearchErrorClickAction and
 * passed to ClickAspect.aroundClick; when that action runs, handleClick calls the retry listener
 * on screens 1 and 2 or the no-result listener on screen 3, then reports the click back to the
 * aspect.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

public class SearchErrorOverlay extends OverlayContainer implements View.OnClickListener, Overlay.OverlayListener {

    /**
     * Static description of onClick, built once in the static initializer and reused for every
     * click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    private RetryListener retryListener;
    private NoResultListener noResultListener;
    /**
     * Screen id currently shown, or -1 while hidden; handleClick reads it to pick a listener.
     */
    int state = -1;

    static {
        initJoinPoints();
    }

    public interface RetryListener {
        void onRetry();
    }

    public interface NoResultListener {
        void onNoResult();
    }

    public SearchErrorOverlay(String keyword) {
        ErrorSimpleRenderer errorRenderer = new ErrorSimpleRenderer();
        errorRenderer.addListener(this);
        // One renderer serves both error screens, so this overlay is added as its listener once
        // and onShow configures it for whichever is shown.
        putOverlay(2, errorRenderer);
        putOverlay(1, errorRenderer);
        putOverlay(3, new SearchNoResultHolder(keyword));
        putOverlay(0, new LoadingErrorOverlay());
    }

    // 点击的实际处理，由切面包裹后执行
    static final void handleClick(SearchErrorOverlay overlay, View v, JoinPoint joinPoint) {
        // The finally block reports the click to the aspect even when a listener throws.
        try {
            if (overlay.state == 1 || overlay.state == 2) {
                if (overlay.retryListener != null) {
                    overlay.retryListener.onRetry();
                }
            } else if (overlay.state == 3) {
                if (overlay.noResultListener != null) {
                    overlay.noResultListener.onNoResult();
                }
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchErrorOverlay.java", SearchErrorOverlay.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.widgets.search.SearchErrorOverlay", "android.view.View", "v",
                        "", "void"), 52);
    }

    @Override
    public void onShow(Overlay o, ViewGroup parent, int screen) {
        state = screen;
        // Only the error screens get the click listener, tip text and network icon; other screens
        // only update state.
        if (screen == 1 || screen == 2) {
            ErrorSimpleRenderer errorRenderer = (ErrorSimpleRenderer) o;
            errorRenderer.icon.setOnClickListener(this);
            errorRenderer.tipsText.setText(R.string.error_tip);
            errorRenderer.icon.setImageResource(R.drawable.ic_error_network);
        }
    }

    @Override
    public void onHide(Overlay o, ViewGroup parent, int screen) {
        state = -1;
    }

    @Override
    public void onClick(View v) {
        // 点击先交给切面处理，再执行 handleClick
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        // The order must match the casts in SearchErrorClickAction.run: overlay, view, join point.
        Object[] args = {this, v, joinPoint};
        clickAspect.aroundClick(new SearchErrorClickAction(args).linkClosureAndJoinPoint(69648));
    }

    public void setRetryListener(RetryListener l) {
        retryListener = l;
    }

    public void setNoResultKeyword(String keyword) {
        ((SearchNoResultHolder) overlays.get(3)).setKeyword(keyword);
    }
}
