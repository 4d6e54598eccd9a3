package com.iqiyi.feeds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Reads the device identifiers from the system; each answers "" when the system gives none or
 * the permission is missing. The app's own ids (qyid) come from QyIdUtils.
 */
public class DeviceImeiProvider {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context == null || !PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddrMd5(String mac) {
        return TextUtils.isEmpty(mac) ? "" : DeviceIdentifier.md5(mac);
    }

    public static String getQyId(Context context) {
        return QyIdUtils.getQiyiId(context);
    }

    public static String getQyid(Context context) {
        return getQyId(context);
    }

    public static String getQyIdV2(Context context) {
        return getQyId(context);
    }

    /**
     * The qyid the app generated itself, for devices that give no hardware id.
     */
    public static String getAqyId(Context context) {
        return QyIdUtils.getSelfGeneratedQiyiId(context);
    }
}
