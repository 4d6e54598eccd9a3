package com.iqiyi.news;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a repeated tap on the same screen apart: a tap within intervalMs of the last one counts.
 */
public class ClickGuard {
    static final Map<Activity, Long> lastClicks = new WeakHashMap<>();

    public static synchronized boolean isFastClick(Activity activity, long intervalMs) {
        final long now = SystemClock.elapsedRealtime();
        final Long last = lastClicks.put(activity, now);
        return last != null && now - last < intervalMs;
    }
}
