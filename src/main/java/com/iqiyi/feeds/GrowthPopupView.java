/*
 * Contract for a growth popup view: build it from an entity and rpage, supply its layout params
 * and report events to a listener.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.FrameLayout;

import venus.usergrowth.GrowthPopupsEntity;

public interface GrowthPopupView {
    void setPopupListener(GrowthPopupListener listener);

    View getPopupView();

    View createPopupView(GrowthPopupsEntity entity, String rpage);

    FrameLayout.LayoutParams createPopupLayoutParams(boolean isFeedPopup);
}
