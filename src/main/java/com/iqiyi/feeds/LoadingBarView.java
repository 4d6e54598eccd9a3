/*
 * A CircleLoadingView under the names the headers and footers call: setLoadingColor and
 * stopAnimation hand on to setAnimColor and reset.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.news.widgets.CircleLoadingView;

/**
 * The pull-to-refresh loading ring of the headers and footers: a CircleLoadingView.
 */
public class LoadingBarView extends CircleLoadingView {

    public LoadingBarView(Context context) {
        super(context);
    }

    public LoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only context, attrs and defStyleAttr reach the superclass; defStyleRes is not passed on.
     */
    public LoadingBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingColor(int color) {
        setAnimColor(color);
    }

    public void stopAnimation() {
        reset();
    }
}
