package com.iqiyi.libraries.utils;

import android.app.Application;

/**
 * Holds the application for the utils of this package; the start calls init().
 */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
