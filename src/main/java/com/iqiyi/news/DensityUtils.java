package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * dp to px with a context's density; b is the rounding form the popups use.
 */
public class DensityUtils {

    public static int b(Context context, float dp) {
        return ScreenUtils2.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return ScreenUtils2.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils2.dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
