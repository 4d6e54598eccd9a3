package com.iqiyi.news;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * dp to px with the display's density.
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return SystemScreenUtils.scaleDp(dp);
    }

}
