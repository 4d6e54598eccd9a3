/*
 * Reads the installed app's version name, and the split-info version from the Qigsaw split
 * framework.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;

import com.iqiyi.android.qigsaw.core.Qigsaw;

public class VersionUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package is not found, not an empty string.
            return null;
        }
    }

    /**
     * The split-info version that the last patch gave the split framework.
     */
    public static String getQigsawVersionName(Context context) {
        return Qigsaw.getSplitInfoVersion(context);
    }
}
