/*
 * Each system getter null-checks every step of its service chain and turns any RuntimeException,
 * including a SecurityException or a null context, into "", so getImei, getAndroidId and
 * getMacAddress never return null. The qiyi-id getters do not read the system. They all end in
 * QyIdUtils.getQiyiId.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device identifiers sent with requests: IMEI, Android id and Wi-Fi MAC from the
 * system, the qiyi device id from QyIdUtils. What the device withholds comes back as "".
 */
public class DeviceImeiProvider {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // Without the grant, getDeviceId would throw a SecurityException. The early return
            // avoids that, and the catch below would absorb it anyway.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, for example on a device without telephony, so null
            // becomes "".
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            // Reading the Android id needs no runtime permission, so only a null value or a
            // runtime exception gives "".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * "02:00:00:00:00:00", which newer systems report instead of the address, counts as none.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // The service is taken from the application context, so an Activity context is not
            // held by WifiManager.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null || "02:00:00:00:00:00".equals(mac) ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddrMd5(String mac) {
        // The string goes to QyIdUtils.toMd5 unchanged, so separators and letter case are part of
        // the hashed input.
        return QyIdUtils.toMd5(mac);
    }

    public static String getQyId(Context context) {
        return QyIdUtils.getQiyiId(context);
    }

    /**
     * getQyid, getQyIdV2 and getAqyId all delegate to getQyId, so the second-version id is the
     * same value as the first.
     */
    public static String getQyid(Context context) {
        return getQyId(context);
    }

    public static String getQyIdV2(Context context) {
        return getQyId(context);
    }

    public static String getAqyId(Context context) {
        return getQyId(context);
    }
}
