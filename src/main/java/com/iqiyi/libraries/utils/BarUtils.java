/*
 * Reads the platform's status_bar_height dimension from system resources, giving 0 when the
 * platform does not define it.
 */
package com.iqiyi.libraries.utils;

import android.content.res.Resources;

/**
 * The system bars.
 */
public final class BarUtils {
    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
