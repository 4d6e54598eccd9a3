package com.iqiyi.feeds;

import android.content.Context;

/**
 * String and size helpers of the finance pages.
 */
public class FinanceStringUtils {

    public static boolean isEmpty(String s) {
        return CommonUtils.isEmpty(s);
    }

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }

    /** A null string or the text "null" becomes "". */
    public static String clean(String s) {
        return CommonUtils.normalize(s);
    }
}
