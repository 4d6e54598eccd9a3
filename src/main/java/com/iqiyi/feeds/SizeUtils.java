/*
 * Converts dp to pixels for a context through UiUtils.dip2px.
 */
package com.iqiyi.feeds;

import android.content.Context;

/**
 * dp to pixel sizes.
 */
public class SizeUtils {

    public static int dpToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
