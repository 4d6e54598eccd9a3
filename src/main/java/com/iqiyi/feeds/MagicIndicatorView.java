/*
 * Hosts one TabNavigator as a full-size child of the frame and relays page selections to it; while
 * no navigator is set, selections are dropped.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holder of the channel tab row. IndicatorBinder forwards the pager's page changes to it.
 */
public class MagicIndicatorView extends FrameLayout {
    TabNavigator navigator;

    public MagicIndicatorView(Context context) {
        super(context);
    }

    public MagicIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TabNavigator navigator) {
        // Setting the same navigator again does nothing, so its view is not removed and added
        // back.
        if (this.navigator == navigator) {
            return;
        }
        // Every child goes, not only the previous navigator; passing null leaves the frame empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TabNavigator getNavigator() {
        return navigator;
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
