package com.iqiyi.feeds;

import android.os.Build;

/**
 * Picks the status bar styling that the device supports.
 */
public class DeviceUtil {
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI builds on Android 6 and later take the platform's light status bar flag.
     */
    public static boolean isMiuiV6() {
        return isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean usesActivityStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean usesTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean usesDarkModeStatusBar() {
        return isMiui();
    }
}
