package com.iqiyi.feeds;

import android.content.Context;

/**
 * The device's OpenUDID: its Android id, read once by init.
 */
public class OpenUdidHelper {
    private static volatile String openUdid;

    public static void init(Context context) {
        if (openUdid == null) {
            String androidId = DeviceImeiProvider.getAndroidId(context);
            openUdid = androidId.length() == 0 ? null : androidId;
        }
    }

    /** Null until init has read a non-empty id. */
    public static String get() {
        return openUdid;
    }
}
