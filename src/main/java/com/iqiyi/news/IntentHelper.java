package com.iqiyi.news;

import android.content.Intent;

/**
 * Sees every screen start of the base screens; logs it when debug logging is on.
 */
public class IntentHelper {

    private static final String TAG = "IntentHelper";

    public static void onStartActivity(Intent intent, int requestCode) {
        if (Logger.isDebug) {
            Logger.d(TAG, "start " + intent + " for " + requestCode);
        }
    }
}
