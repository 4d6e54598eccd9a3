package com.iqiyi.feeds;

import android.content.Context;

/**
 * The device ids that every pingback carries: iqid is the app's device id, biqid its second
 * version, rid the system's Android id.
 */
public class DeviceIdUtils {

    public static String getIqid(Context context) {
        return DeviceImeiProvider.getQyId(context);
    }

    public static String getBiqid(Context context) {
        return DeviceImeiProvider.getQyIdV2(context);
    }

    public static String getRid(Context context) {
        return DeviceImeiProvider.getAndroidId(context);
    }
}
