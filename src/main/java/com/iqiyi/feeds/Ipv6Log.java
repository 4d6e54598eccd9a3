/*
 * Debug logging to Logcat, switched on and off through the static enabled flag.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class Ipv6Log {

    public static boolean enabled = false;

    public static void log(String TAG, String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
