package com.iqiyi.feeds;

import android.content.Context;

/** The device's smid, which the fingerprint server gives, kept in the app's preferences. */
public class DeviceIdHelper {

    public static String getSmid(Context context) {
        return context.getSharedPreferences("device_id_helper", Context.MODE_PRIVATE).getString("smid", "");
    }
}
