package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device id (smid) that the fingerprint sign server hands out, in the app's preferences.
 */
public class DeviceIdHelper {
    private static DeviceIdHelper instance;
    private final SharedPreferences prefs;

    private DeviceIdHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(DfpStore.PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdHelper(context);
        }
        return instance;
    }

    public String getSmid() {
        return prefs.getString("smid", null);
    }

    public void setSmid(String smid) {
        prefs.edit().putString("smid", smid).apply();
    }
}
