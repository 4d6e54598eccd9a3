package com.iqiyi.news;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * dp to px with the display's density.
 */
public class DimensionUtil {

    public static int dp2px(float dp) {
        return ScreenUtils2.scaleDp(dp);
    }

}
