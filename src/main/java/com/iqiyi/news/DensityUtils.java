package com.iqiyi.news;

import android.content.Context;
import android.util.DisplayMetrics;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * dp to px with a context's density.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return SystemScreenUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return SystemScreenUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Edge of one cell of the picker's 4-column grid, with 2dp between cells. */
    public static int getImageItemWidth(Context context) {
        return (getScreenWidth(context) - 3 * dp2px(context, 2)) / 4;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
