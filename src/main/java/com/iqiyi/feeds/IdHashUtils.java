package com.iqiyi.feeds;

import com.iqiyi.libraries.utils.StringUtils;

/**
 * Hashing for the generated device id: the MD5 hex of its parts and single hex digits.
 */
public class IdHashUtils {
    public static String hash(String content) {
        return StringUtils.stringToMD5(content);
    }

    /**
     * The lower-case hex digit of value's low four bits.
     */
    public static String toHexChar(int value) {
        return String.valueOf(Character.forDigit(value & 0xF, 16));
    }
}
