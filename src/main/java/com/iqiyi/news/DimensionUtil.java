package com.iqiyi.news;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * dp to px with the display's density.
 */
public class DimensionUtil {

    public static int dp2px(float dp) {
        return SystemScreenUtils.scaleDp(dp);
    }

}
