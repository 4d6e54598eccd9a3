package com.iqiyi.feeds;

/**
 * Hands each stay of the app in the foreground, as AppForegroundTimer measures it, to the one
 * listener that counts it (the score task for time spent in the app).
 */
public class StayTimeTracker {
    private static final StayTimeTracker instance = new StayTimeTracker();
    private volatile StayListener listener;

    public interface StayListener {
        void onStay(long stayTime);
    }

    public static StayTimeTracker getInstance() {
        return instance;
    }

    public void setListener(StayListener listener) {
        this.listener = listener;
    }

    void onStay(long stayTime) {
        StayListener current = listener;
        if (current != null) {
            current.onStay(stayTime);
        }
    }
}
