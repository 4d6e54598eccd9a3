package com.iqiyi.feeds;

import android.content.Context;

/**
 * dp to pixels for the finance views.
 */
public class DpConverter {

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
