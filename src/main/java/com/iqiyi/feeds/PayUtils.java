/*
 * Static pass-throughs that send each call to CommonUtils, so the cashier and wallet code reach
 * these checks through one class.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;

/**
 * Helpers of the VIP cashier and the wallet bases.
 */
public class PayUtils {

    public static boolean isEmpty(CharSequence s) {
        return CommonUtils.isEmpty(s);
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    public static void hideSoftKeyboard(Activity activity) {
        CommonUtils.hideSoftKeyboard(activity);
    }
}
