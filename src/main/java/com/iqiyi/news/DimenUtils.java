package com.iqiyi.news;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * dp to px with the display's density.
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return ScreenUtils2.scaleDp(dp);
    }

}
