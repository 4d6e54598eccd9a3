package com.iqiyi.news;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * dp to px with the display's density.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return ScreenUtils2.scaleDp(dp);
    }

    public static int getScreenHeight() {
        return ScreenUtils2.getScreenHeight();
    }
}
