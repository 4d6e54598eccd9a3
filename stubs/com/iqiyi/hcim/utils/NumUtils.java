// Stand-in for the IM SDK's number helper (com.iqiyi.hcim.utils.NumUtils).
package com.iqiyi.hcim.utils;

public class NumUtils {
    /** 0 for a null or malformed number. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
