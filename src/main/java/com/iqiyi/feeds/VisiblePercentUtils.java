package com.iqiyi.feeds;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view is on screen.
 */
public class VisiblePercentUtils {
    /**
     * Percentage (0 to 100) of the view's area that is visible; 0 for a null, hidden, detached or
     * unmeasured view.
     */
    public static int getVisiblePercent(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return (int) (visible * 100 / total);
    }
}
