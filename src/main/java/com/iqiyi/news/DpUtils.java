package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.ScreenUtils2;

/**
 * dp to px with a context's density.
 */
public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils2.dpToPx(context, dp);
    }
}
