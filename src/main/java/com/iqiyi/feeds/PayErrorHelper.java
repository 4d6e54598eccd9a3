package com.iqiyi.feeds;

import android.app.Activity;

import org.velreren.android.video.pay.R;

/**
 * Pay errors some pages answer in their own way: a payment that could not reach the pay server
 * is told as a network problem, not as a failed payment.
 */
public class PayErrorHelper {

    /** True when the error was shown here, so the page shows nothing more. */
    public static boolean isErrorHandled(Activity activity, String code) {
        if ("network".equals(code) && activity != null) {
            ToastUtils.showToast(activity, activity.getString(R.string.p_loading_data_not_network));
            return true;
        }
        return false;
    }
}
