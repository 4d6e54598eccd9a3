package com.iqiyi.feeds;

import android.content.Context;

/** The wallet pages' network check. */
public class NetworkHelper {

    public static boolean isNetAvailable(Context context) {
        return CommonUtils.isNetAvailable(context);
    }
}
