package com.iqiyi.feeds;

import com.iqiyi.App;

/** The wallet pages' name for {@link ToastUtils}. */
public class ToastHelper extends ToastUtils {

    /** A short toast of the string resId, on the app's context (the older pages' form). */
    public static void show(int resId) {
        show(App.get(), resId);
    }
}
