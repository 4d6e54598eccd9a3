// Stand-in for the device-fingerprint SDK (device data collection and the dfp service); it collects nothing and has no fingerprint to give.
package com.iqiyi.feeds;

import android.content.Context;

public class DeviceInfoCollector {
    public static boolean parsing;
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    public static String getImei(Context context) {
        return "";
    }

    public String collect(Context context, boolean full, boolean mixSign) {
        return "";
    }

    public void requestFingerprint(Context context, SignCallback callback) {
        if (callback != null) {
            callback.onFailure("no fingerprint service");
        }
    }
}
