package com.iqiyi.news;

import com.iqiyi.libraries.utils.SizeUtils;

/**
 * dp to px with the screen's density; the five names are the same conversion.
 */
public class DpConverter {
    public static int dp(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int toPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
