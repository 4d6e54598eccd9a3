package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * The navigation bar's height, 0 where the device has none.
 */
public class NavBarUtils {

    public static int getNavBarHeight(Context context) {
        return SystemScreenUtils.getNavigationBarHeight(context);
    }
}
