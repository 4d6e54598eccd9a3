package com.iqiyi.feeds;

/**
 * Switches of the IM message service.
 */
public class ImSettings {
    private static boolean businessSessionEnabled;

    public static boolean isBusinessSessionEnabled() {
        return businessSessionEnabled;
    }
}
