package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.SystemScreenUtils;

/**
 * dp to px with a context's density.
 */
public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        return SystemScreenUtils.dpToPx(context, dp);
    }
}
