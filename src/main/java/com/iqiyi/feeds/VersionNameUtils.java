/*
 * Looks up an app's version name through the package manager.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

public class VersionNameUtils {

    public static String getAppVersion(@NonNull Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Any lookup failure, such as an unknown package, yields an empty string. A package without a
     * version name yields null.
     */
    public static String getVersionName(@NonNull Context context, String packageName) {
        String versionName = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if(packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception ignored) {
        }

        return versionName;
    }

}
