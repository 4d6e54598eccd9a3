package com.iqiyi.feeds;

import android.content.Context;

/**
 * Status bar height from the platform's status_bar_height dimension (0 where it is missing).
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getHeight(Context context) {
        return getStatusBarHeight(context);
    }
}
