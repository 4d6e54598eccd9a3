/*
 * Hands screen width and dp-to-pixel conversion to CommonUtils and UiUtils without adding logic.
 */
package com.iqiyi.feeds;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
