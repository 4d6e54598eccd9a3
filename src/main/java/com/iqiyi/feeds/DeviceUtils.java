/*
 * Reads device identifiers (IMEI, MAC, Android id, serial) and the current process name straight
 * from system services, settings or build fields on each call; nothing is cached. The telephony
 * and serial reads are wrapped so that any exception, such as a missing permission, becomes "",
 * and null or placeholder values become "" as well. The process name falls back to the package
 * name.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the device's identifiers; each gives "" when the system withholds it.
 */
public class DeviceUtils {
    /**
     * Placeholder MACs that recent Android versions report instead of the real address.
     */
    public static final List<String> INVALID_MACS = Arrays.asList("02:00:00:00:00:00", "00:00:00:00:00:00");

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The manager can be null when the service is unavailable, and getDeviceId can return
            // null; both cases give "".
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        String mac = com.iqiyi.libraries.utils.DeviceUtils.getMacAddress();
        // Only the two placeholder addresses are blanked; any other value from the library call is
        // returned unchanged.
        return INVALID_MACS.contains(mac) ? "" : mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        try {
            // From API 26 getSerial is used instead of the deprecated Build.SERIAL; without
            // permission it throws and the catch returns "". Build.UNKNOWN also maps to "".
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A stable id of this install: the Android id, or "" without one.
     */
    public static String getCuid(Context context) {
        return getAndroidId(context);
    }

    /**
     * Scans the running app processes for the entry whose pid matches this process and returns the
     * first one with a non-empty name. If the manager or its list is null, or nothing matches, it
     * returns the package name, which is the main process's default name.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
