package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand; the start calls init().
 */
public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
