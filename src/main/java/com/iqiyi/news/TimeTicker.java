package com.iqiyi.news;

import android.os.SystemClock;

/**
 * The app's timer (App.getAppTimer()): when the app started, on the elapsed-realtime clock.
 */
public class TimeTicker {
    private final long timestamp = SystemClock.elapsedRealtime();

    public long getTimestamp() {
        return timestamp;
    }
}
