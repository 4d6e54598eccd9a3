package com.iqiyi.libraries.utils;

import java.security.MessageDigest;

/**
 * String checks and the MD5 form that device ids are kept in.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for a null string.
     */
    public static String stringToMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The encoded (MD5) form of an id such as the IMEI.
     */
    public static String encoding(String str) {
        return stringToMD5(str);
    }
}
