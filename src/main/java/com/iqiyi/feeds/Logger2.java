package com.iqiyi.feeds;

public class Logger2 {

    /**
     * Discards its arguments; nothing is logged.
     */
    public static void log(String tag, String msg) {
    }
}
