/*
 * String helpers: isInvalid rejects null, empty and any letter case of "null", and urlEncode UTF-8
 * encodes non-empty strings, returning the input unchanged when it is empty or encoding fails.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PingbackStringUtils {

    public static boolean isInvalid(String value) {
        return (value == null || "".equals(value) || "null".equals(value)
                || (value.length() == 4 && "null".equalsIgnoreCase(value)));
    }

    public static String urlEncode(String string) {
        if (!TextUtils.isEmpty(string)) {
            try {
                // On an encoding failure the original string is returned.
                string = URLEncoder.encode(string, "utf-8");
            } catch (UnsupportedEncodingException e1) {}
        }
        return string;
    }
}
