/*
 * Converts dp to pixels rounding to nearest: density 2.75 makes 10dp 27.5, plus 0.5, cast to 28.
 */
package com.iqiyi.libraries.utils;

import android.content.res.Resources;

/**
 * Converts sizes with the screen's density.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
