/*
 * Finishes the given activity, unless it is null or already finishing.
 */
package com.iqiyi.feeds;

import android.app.Activity;

/** Closes a pay page's screen. */
public class PayActivityHelper {

    public static void closePage(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
