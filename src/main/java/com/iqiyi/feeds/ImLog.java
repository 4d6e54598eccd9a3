package com.iqiyi.feeds;

/**
 * Debug log of the IM entities.
 */
public class ImLog {
    public static void d(String tag, String message) {
        ImLogger.logDetail(tag, message);
    }
}
