package com.iqiyi.feeds;

/**
 * String helpers of the fingerprint-pay models.
 */
public class FingerprintStringUtils {

    public static boolean isEmpty(String s) {
        return CommonUtils.isEmpty(s);
    }

    /** A null string or the text "null" becomes "". */
    public static String sanitize(String s) {
        return CommonUtils.normalize(s);
    }
}
