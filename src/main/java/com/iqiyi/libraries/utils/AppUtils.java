package com.iqiyi.libraries.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package, and the version of an installed package.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        return getAppVersionName(getAppPackageName());
    }

    /** The version name of the package, or null when it is not installed. */
    public static String getAppVersionName(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? null : info.versionName;
    }

    /** This app's version code, or -1 when it can't be read. */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo(getAppPackageName());
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
