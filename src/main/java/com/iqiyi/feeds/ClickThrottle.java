/*
 * Reports whether a view, keyed by its hash code and id, fires again within 400 ms of its last
 * accepted event. Only the five most recent keys are kept, so an evicted key counts as new.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.util.LruCache;
import android.view.View;

/**
 * 判断同一 view 是否在 400ms 内重复触发
 */
public class ClickThrottle {

    LruCache<String, Long> recentTimes = new LruCache<>(5);

    private String viewKey(View view) {
        String key = view.hashCode() + "_" + view.getId();
        return key;
    }

    public boolean isDuplicate(View view) {
        if (view == null) return false;
        String key = viewKey(view);
        return isDuplicateKey(key);
    }

    synchronized public boolean isDuplicateKey(String key) {
        if (recentTimes.get(key) == null) {
            recentTimes.put(key, SystemClock.elapsedRealtime());
            return false;
        }
        // A duplicate does not refresh the stored time, so the window counts from the last
        // accepted event. For example, with acceptance at 1000, a hit at 1300 is a duplicate (300
        // ms), and a hit at 1450 is accepted (450 ms).
        if (SystemClock.elapsedRealtime() - recentTimes.get(key) <= 400) {
            return true;
        }
        recentTimes.put(key, SystemClock.elapsedRealtime());
        return false;
    }
}
