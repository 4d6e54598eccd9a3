package com.iqiyi.news;

import android.os.SystemClock;

/**
 * A click within 500 ms of the last accepted one counts as a double tap and is ignored.
 */
public class FastClickChecker {
    static final long INTERVAL_MS = 500;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
