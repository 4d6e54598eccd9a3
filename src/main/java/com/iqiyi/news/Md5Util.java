/*
 * Hashes a string's UTF-8 bytes with MD5 and returns an empty string on any failure, including a
 * null text.
 */
package com.iqiyi.news;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lowercase hex digits.
 */
public class Md5Util {
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255, so byte -1 prints as ff rather than
                // ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
