package com.iqiyi.feeds;

import android.app.Activity;

/** The cashier pages' name for {@link PayErrorHelper}: true when the error was shown there. */
public class PayErrorHandler {

    public static boolean handleError(Activity activity, String code) {
        return PayErrorHelper.isErrorHandled(activity, code);
    }

    public static boolean handle(Activity activity, String code) {
        return PayErrorHelper.isErrorHandled(activity, code);
    }
}
