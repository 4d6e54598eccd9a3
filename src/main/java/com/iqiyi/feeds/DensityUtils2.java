package com.iqiyi.feeds;

import android.content.Context;

/**
 * dp to pixels for the finance views.
 */
public class DensityUtils2 {

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
