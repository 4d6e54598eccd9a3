/*
 * A logging sink whose log method discards the tag and the message.
 */
package com.iqiyi.feeds;

public class NoOpLogger {

    public static void log(String tag, String msg) {
    }
}
