package com.iqiyi.libraries.utils;

import android.os.Build;

import java.net.NetworkInterface;

/**
 * The device's model, system version and Wi-Fi MAC address.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The MAC address of wlan0, or "" when the system does not give it. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                sb.append(String.format("%02x:", b));
            }
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            return "";
        }
    }
}
