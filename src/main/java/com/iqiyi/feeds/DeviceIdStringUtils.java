package com.iqiyi.feeds;

/**
 * Small string checks and conversions of the device-id and model code.
 */
public class DeviceIdStringUtils {

    /** Null, "" and the text "null" (any case) count as empty. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    /** A MAC address without separators, upper case: "aa:bb:cc" gives "AABBCC". */
    public static String normalize(String mac) {
        if (mac == null) {
            return "";
        }
        return mac.replace(":", "").replace("-", "").trim().toUpperCase();
    }
}
