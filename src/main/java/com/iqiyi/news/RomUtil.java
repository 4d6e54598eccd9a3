package com.iqiyi.news;

import android.os.Build;

import com.iqiyi.feeds.PassportSdkUtils;

/**
 * Which vendor ROM the device runs, for the status bar styling that differs on them.
 */
public class RomUtil {
    public static boolean isMiui() {
        return PassportSdkUtils.isMiui();
    }

    /** MIUI on Android 6 and later, which takes the platform's light status bar flag. */
    public static boolean isNewMiui() {
        return isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isFlyme() {
        return PassportSdkUtils.isFlyme();
    }

    /** A ROM whose status bar text color needs its vendor's API: Flyme, or MIUI before Android 6. */
    public static boolean isSpecialRom() {
        return isFlyme() || (isMiui() && !isNewMiui());
    }
}
