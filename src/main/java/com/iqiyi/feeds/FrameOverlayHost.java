/*
 * Stacks overlay views in one FrameLayout and remembers the layer each was added with. Layer 1
 * clears every overlay before adding, layer 2 first removes the visible layer-1 overlays, and any
 * other layer just adds on top.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class FrameOverlayHost implements OverlayHost {
    public FrameLayout container;
    public HashMap<View, Integer> viewLayers = new HashMap<>();

    public FrameOverlayHost(FrameLayout container) {
        this.container = container;
    }

    /**
     * Walks up the parent-fragment chain and returns the nearest ancestor implementing
     * OverlayHost, or null once the chain ends; the fragment passed in is never returned itself.
     */
    public static OverlayHost findParentOverlay(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof OverlayHost) {
            return (OverlayHost) fragment.getParentFragment();
        }
        return findParentOverlay(fragment.getParentFragment());
    }


    @Override
    public void removeOverlay(View view) {
        container.removeView(view);
        viewLayers.remove(view);
    }

    @Override
    public void addOverlay(View view, FrameLayout.LayoutParams layoutParams, int layout) {
        if (view == null) {
            return;
        }

        if (layout == 1) {
            container.removeAllViews();
            viewLayers.clear();
        } else if (layout == 2) {
            // Counts down so removing a child does not shift the indices still to visit.
            for (int n = container.getChildCount() - 1; n >= 0; n--) {
                View child = container.getChildAt(n);
                if (viewLayers.get(child) == 1
                        && child.getVisibility() == View.VISIBLE) {
                    container.removeView(child);
                    viewLayers.remove(child);
                }
            }
        }

        // A view already in the container is not added again and keeps the layer it first got.
        if (!containsView(view)) {
            container.addView(view, layoutParams);
            viewLayers.put(view, layout);
        }
    }

    public boolean containsView(View view) {
        return container.indexOfChild(view) != -1;
    }
}
