package com.iqiyi.feeds;

import android.os.SystemClock;

/**
 * Times how long the app stays in the foreground: start when it shows, stop when it goes to the
 * background; the stay in milliseconds goes to the listener and to StayTimeTracker.
 */
public class AppForegroundTimer {
    private static final AppForegroundTimer instance = new AppForegroundTimer();
    private Listener listener;
    private long startedAt;

    public interface Listener {
        void onAppClose(long stay);

        void onStayFinished(long stay);
    }

    public static AppForegroundTimer getInstance() {
        return instance;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Does nothing when the timer was not started.
     */
    public synchronized void stop() {
        if (startedAt <= 0) {
            return;
        }
        long stay = SystemClock.elapsedRealtime() - startedAt;
        startedAt = 0;
        if (listener != null) {
            listener.onAppClose(stay);
        }
        StayTimeTracker.getInstance().onStay(stay);
    }
}
