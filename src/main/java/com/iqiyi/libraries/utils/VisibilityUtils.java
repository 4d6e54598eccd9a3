/*
 * Decides whether a view counts as on screen, either by checking that it fits vertically inside a
 * container's window rectangle (with a margin) or by checking that its own top edge is not
 * clipped.
 */
package com.iqiyi.libraries.utils;

import android.graphics.Rect;
import android.view.View;

public class VisibilityUtils {

    public static boolean isViewVisible(View view, View container, int capacity) {
        boolean isVisible = false;
        if (view != null && container != null) {
            int[] viewLoc = new int[2];
            view.getLocationInWindow(viewLoc);
            int[] containerLoc = new int[2];
            container.getLocationInWindow(containerLoc);
            containerLoc[1] = containerLoc[1] - (int) ((float) (capacity * view.getHeight()) / 100.0f);
            Rect viewRect = new Rect(viewLoc[0], viewLoc[1], viewLoc[0] + Math.abs(view.getWidth()), viewLoc[1] + Math.abs(view.getHeight()));
            Rect containerRect = new Rect(containerLoc[0], containerLoc[1], containerLoc[0] + Math.abs(container.getWidth()), containerLoc[1] + Math.abs(container.getHeight()) + Math.abs((int) ((float) (capacity * view.getHeight()) / 50.0f)));
            if (containerRect.left < containerRect.right && containerRect.top < containerRect.bottom && containerRect.top <= viewRect.top && containerRect.bottom >= viewRect.bottom) {
                isVisible = true;
            }
        }
        return isVisible;
    }

    public static boolean isVisibleLocal(View view) {
        Rect localRect = new Rect();
        view.getLocalVisibleRect(localRect);
        // The boolean returned by getLocalVisibleRect is ignored, so the result depends only on
        // whether the visible part starts at the view's top.
        return localRect.top == 0;
    }

}
