package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.FingerPrintManager;

/**
 * The device fingerprint (dfp) as the news pages read it, from the app's FingerPrintManager.
 */
public class DeviceFingerprint {
    private static Context sContext;

    /** Keeps the app context and starts fetching a dfp when none is stored. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        FingerPrintManager.getInstance().getDfpAsync(sContext, null);
    }

    /** The stored dfp, or "" before one is known. */
    public static String get() {
        return sContext == null ? "" : FingerPrintManager.getInstance().getDfp(sContext);
    }

    public static String getDfp() {
        return get();
    }
}
