/*
 * Classifies the active connection from the ConnectivityManager of the app Utils holds, or of a
 * given context: no network, Wi-Fi, a mobile generation chosen by its subtype, or unknown. Each
 * call queries the system afresh and keeps no state.
 */
package com.iqiyi.libraries.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the active network.
 */
public final class NetworkUtils {
    /**
     * Each type carries a label and a number; UNKNOWN and NO share 0, so the number alone can't
     * tell them apart.
     */
    public enum NetworkType {
        NETWORK_WIFI("WIFI", 1),
        NETWORK_4G("4G", 4),
        NETWORK_3G("3G", 3),
        NETWORK_2G("2G", 2),
        NETWORK_UNKNOWN("UNKNOWN", 0),
        NETWORK_NO("NO", 0);

        private final String value;
        private final int mIntValue;

        NetworkType(String value, int intValue) {
            this.value = value;
            this.mIntValue = intValue;
        }

        public String value() {
            return value;
        }

        public int getMIntValue() {
            return mIntValue;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // Uses Utils.getApp, which is null until Utils.init runs, so the no-argument checks need
        // that call first.
        return getActiveNetworkInfo(Utils.getApp());
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkType getNetworkType() {
        return getNetworkType(Utils.getApp());
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Unlike isConnected, this tests availability, not connection, so an available network
        // still connecting is classed by its type rather than as NO.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet, is reported as UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes map to generations; IWLAN counts as 4G, and any subtype not listed,
        // including unknown ones, falls to UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
