/*
 * Process-wide enum singleton holding an atomic count of shown notifications; doShow adds one and
 * doDismiss subtracts one with no lower bound, so unmatched dismissals make it negative.
 */
package com.iqiyi.badge.manager;

import java.util.concurrent.atomic.AtomicInteger;

public enum NotificationBadgeManager {
    INS;


    private AtomicInteger mCount;

    NotificationBadgeManager() {
        mCount = new AtomicInteger(0);
    }

    public void doShow() {
        mCount.incrementAndGet();
    }

    public void doDismiss() {
        mCount.decrementAndGet();
    }

    public int getCount() {
        return mCount.get();
    }
}
