/*
 * Small helpers for the push code: null-aware string checks, a default for the -1 int sentinel,
 * and a URL decode that turns null-like input into an empty string.
 */
package com.iqiyi.feeds;

import java.net.URLDecoder;
import java.text.DecimalFormat;

public class PushTextUtils {
    protected static final DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
            , 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * -1 is the only sentinel value: (-1, "x") gives "x", while 0 gives "0".
     */
    public static String intToStringOrDefault(int value, String defaultValue) {
        if (isInvalidValue(value)) return defaultValue;
        return String.valueOf(value);
    }


    /**
     * Null, "" and "null" in any letter case return "" without decoding; otherwise "+" becomes a
     * space and %XX sequences are decoded.
     */
    public static String safeUrlDecode(String value) {
        return isNullString(value) ? "" : URLDecoder.decode(value);
    }

    public static String getOrDefaultIfEmpty(String value, String defaultValue) {
        if (isEmptyString(value)) return defaultValue;
        return value;
    }

    public static boolean isInvalidValue(int value) {
        return isEqual(value, -1);
    }

    public static boolean isEqual(int arg0, int arg1) {
        return arg0 == arg1;
    }

    /**
     * Letter case is ignored only for the exact four characters: "NuLL" counts as null, but "
     * null" does not.
     */
    public static boolean isNullString(String str) {
        return (str == null || "".equals(str) ||
                "null".equals(str) || (str.length() == 4
                && str.toLowerCase().equals("null")));
    }

    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }
}
