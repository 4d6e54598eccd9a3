package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's OpenUDID: its Android id, read once by init.
 */
public class OpenUdidHelper {
    private static volatile String openUdid;

    @SuppressLint("HardwareIds")
    public static void init(Context context) {
        if (openUdid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            openUdid = androidId == null || androidId.length() == 0 ? null : androidId;
        }
    }

    /** Null until init has read a non-empty id. */
    public static String get() {
        return openUdid;
    }
}
