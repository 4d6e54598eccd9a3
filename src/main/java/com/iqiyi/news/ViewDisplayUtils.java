/*
 * Passes visibility changes on to ViewUtil and reads the screen's width and height in pixels from
 * a context's display metrics; a null context makes the size calls throw.
 */
package com.iqiyi.news;

import android.content.Context;
import android.view.View;

import com.iqiyi.libraries.utils.ViewUtil;

/**
 * Null-safe visibility changes and the screen size of a context.
 */
public class ViewDisplayUtils {
    public static void setVisibility(View view, int visibility) {
        ViewUtil.setVisibility(view, visibility);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
