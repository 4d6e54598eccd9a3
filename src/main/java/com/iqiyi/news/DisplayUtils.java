package com.iqiyi.news;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * dp to px with the display's density.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return SystemScreenUtils.scaleDp(dp);
    }

    public static int getScreenHeight() {
        return SystemScreenUtils.getScreenHeight();
    }
}
