package com.iqiyi.feeds;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor ROM the device runs. On the "special" ROMs (Xiaomi, Huawei/Honor, OPPO, vivo) a
 * dialog or permission request started while the screen is locked is lost, so callers wait.
 */
public class RomUtils {

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return manufacturer.contains("xiaomi") || manufacturer.contains("huawei") || manufacturer.contains("honor")
                || manufacturer.contains("oppo") || manufacturer.contains("vivo");
    }

    public static boolean shouldCheckScreenLock() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isSpecialRom();
    }
}
