package com.iqiyi.datasource.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import com.iqiyi.feeds.StringUtils;
import com.iqiyi.libraries.utils.NetworkUtils;

import java.io.File;

/**
 * The app's version, the device's ids and network, notifications and APK install.
 */
public class SystemUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** "WIFI", "4G", "3G", "2G", "UNKNOWN" or "NO". */
    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context).value();
    }

    /** The ad network code: 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 0 other or none. */
    public static int getMobileTypeForAD(Context context) {
        return NetworkUtils.getNetworkType(context).getMIntValue();
    }

    /** The ad SDK's user id of this device: the MD5 of its Android id. */
    public static String getUAAUserId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : StringUtils.stringToMD5(androidId);
    }

    public static String getCUPIdUserId(Context context) {
        return getUAAUserId(context);
    }

    public static boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system installer for the APK at the path. */
    public static void install(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
