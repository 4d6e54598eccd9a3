package com.iqiyi.libraries.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks against the app.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when the app holds every one of the permissions. */
    public static boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
