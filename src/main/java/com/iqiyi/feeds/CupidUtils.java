package com.iqiyi.feeds;

/** The ad SDK's helpers. */
public class CupidUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
