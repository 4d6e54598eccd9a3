/*
 * Accepts an event only if a second has passed since the last accepted one, and all callers share
 * one timestamp.
 */
package com.iqiyi.news.widgets;

public class DebouncingClickControl {
    static long lastEventTime = 0;

    public static boolean isValid() {
        long ts = System.currentTimeMillis();
        boolean isValid = false;
        if (ts - lastEventTime >= 1000) {
            lastEventTime = ts;
            isValid = true;
        }
        return isValid;
    }
}
