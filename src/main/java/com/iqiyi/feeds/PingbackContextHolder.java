/*
 * Exposes a static application Context through a single getter.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;

public final class PingbackContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
}
