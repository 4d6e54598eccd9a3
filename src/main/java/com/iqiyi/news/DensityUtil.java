package com.iqiyi.news;

import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.SizeUtils;

/**
 * The screen size, and dp to px with the screen's density.
 */
public class DensityUtil {
    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
