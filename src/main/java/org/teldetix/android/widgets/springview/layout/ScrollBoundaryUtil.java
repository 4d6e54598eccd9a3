package org.teldetix.android.widgets.springview.layout;

import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Edge checks of a content view: refresh needs it at its top, load more at its bottom.
 */
public class ScrollBoundaryUtil {

    public static boolean canScrollUp(View view, MotionEvent event) {
        return ViewCompat.canScrollVertically(view, -1);
    }

    public static boolean canScrollDown(View view, MotionEvent event) {
        return ViewCompat.canScrollVertically(view, 1);
    }

    public static boolean canRefresh(View view, MotionEvent event) {
        return view != null && !canScrollUp(view, event);
    }

    public static boolean canLoadmore(View view, MotionEvent event) {
        return view != null && !canScrollDown(view, event) && canScrollUp(view, event);
    }
}
