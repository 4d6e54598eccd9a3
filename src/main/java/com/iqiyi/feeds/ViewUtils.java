/*
 * Reports whether one view is the other or appears in its parent chain; a null argument gives
 * false.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewParent;

public class ViewUtils {
    public static boolean isAncestorOrSelf(View parent, View child) {
        if (parent == null || child == null) return false;
        if (parent == child) return true;

        ViewParent p;
        for (p = child.getParent(); p != null; p = p.getParent()) {
            if (parent == p) return true;
        }

        return false;
    }
}
