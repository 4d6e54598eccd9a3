/*
 * Reads the display metrics of the system resources, in pixels, not those of an activity's context
 * or window.
 */
package com.iqiyi.libraries.utils;

import android.content.res.Resources;

/**
 * The screen's size and density.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
