/*
 * Contract for a host that adds overlay views with layout params and a layer number, and removes
 * them.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.FrameLayout;

public interface OverlayHost {
    public void removeOverlay(View view);

    public void addOverlay(View view, FrameLayout.LayoutParams params, int layer);
}
