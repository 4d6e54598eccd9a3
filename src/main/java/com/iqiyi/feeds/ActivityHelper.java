package com.iqiyi.feeds;

import android.app.Activity;
import android.view.Window;

/**
 * Window set-up and closing of the wallet's own screens.
 */
public class ActivityHelper {

    /** Before the content is set: the screens draw their own title bar. */
    public static void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
