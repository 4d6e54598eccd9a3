package com.iqiyi.feeds;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * A task that keeps its UI object only weakly and may expire. runIfDue calls run when no positive
 * interval was given, or when less than that interval has passed on the elapsed-realtime clock
 * since construction.
 */
public abstract class TimedUiTask<UI> {
    private WeakReference<UI> uiRef;
    private long intervalMillis;
    private long startTime;

    public TimedUiTask() {
        this(null);
    }

    public TimedUiTask(UI ui) {
        this(ui, 0);
    }

    public TimedUiTask(UI ui, long interval) {
        if (ui != null) {
            this.uiRef = new WeakReference<>(ui);
        }
        // Zero or negative leaves the interval at 0, so the task never expires.
        if (interval > 0) {
            this.intervalMillis = interval;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public abstract void run();

    // Runs the task unless an interval was given and has already elapsed since creation.
    public void runIfDue() {
        if (intervalMillis <= 0 || SystemClock.elapsedRealtime() - startTime < intervalMillis) {
            run();
        }
    }
}
