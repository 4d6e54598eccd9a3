package com.iqiyi.feeds;

import android.view.View;

/**
 * ViewBinder that supports layout and render View on third-part view, not IQiYiFeedsView.
 *
 * @param <V> View type to bind.
 */

public interface ThirdPartyViewBinder<V extends View> {
    /**
     * Bind view to third-part view.
     *
     * @param view The view to bind.
     * @param width The width of third-part view.
     */
    void bindView(V view, int width);

    /**
     * Layout view to third-part view.
     *
     * @param view The binded view.
     * @param leftTop Top-left point of child view.
     * @param width View width.
     * @param height View height.
     */
    void layoutView(V view, int leftTop, int width, int height);
}
