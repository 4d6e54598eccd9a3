package com.iqiyi.news;

import com.iqiyi.feeds.AppStayTimeStore;

/**
 * How long the app has been used since the stay-time task's start mark (AppStayTimeStore).
 */
public class AppStayTracker {
    private static final AppStayTracker instance = new AppStayTracker();

    public static AppStayTracker getInstance() {
        return instance;
    }

    /** Milliseconds since the start mark; 0 while no mark is set. */
    public long getStayTime() {
        long start = AppStayTimeStore.getInstance().getStayTimes();
        return start < 0 ? 0 : Math.max(0, System.currentTimeMillis() - start);
    }

    public long getAppStay() {
        return getStayTime();
    }

    /** Clears the start mark. */
    public void reset() {
        AppStayTimeStore.getInstance().setStayTimes(-1L);
    }
}
