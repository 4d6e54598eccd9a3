package com.iqiyi.feeds;

import android.content.res.Resources;
import android.graphics.Color;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** A null or blank string. */
    public static boolean isInvalid(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** A colour such as "#RRGGBB" or "#AARRGGBB". */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static int dip2px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The MD5 of the string's UTF-8 bytes, in lower-case hex. */
    public static String stringToMD5(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The id form of a device value: its MD5. */
    public static String encoding(String str) {
        return stringToMD5(str);
    }

    /**
     * The int that str spells, or def for null or any text that is not a whole number.
     */
    public static int toInt(String str, int def) {
        try {
            return str == null ? def : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
