/*
 * Records a view's on-screen position and size as a serializable, cloneable value, optionally
 * measured from below the status bar.
 */
package com.iqiyi.feeds.video.data;

import android.view.View;

import com.iqiyi.feeds.TransitionUtils;

import java.io.Serializable;

public class LocationSize implements Serializable, Cloneable {

    public int left;
    public int top;
    public int width;
    public int height;
    public boolean isTransparentStatusBar;

    public static LocationSize createFromView(View view) {
        return createFromView(view, false);
    }

    public static LocationSize createFromView(View view, boolean isTransparentStatusBar) {
        if (view == null) {
            return null;
        }
        LocationSize size = new LocationSize();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        size.left = location[0];
        // Without a transparent status bar the top is made relative to the area below the bar,
        // e.g. screen y 300 with a 72 px status bar gives 228.
        size.top = isTransparentStatusBar ? location[1] : location[1] - TransitionUtils.getStatusBarHeight(view.getContext());
        size.width = view.getWidth();
        size.height = view.getHeight();
        size.isTransparentStatusBar = isTransparentStatusBar;
        return size;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // All fields are primitives, so the shallow copy from Object.clone is fully independent.
        return super.clone();
    }

    @Override
    public String toString() {
        return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
    }
}
