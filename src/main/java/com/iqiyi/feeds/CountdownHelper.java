package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

/**
 * One countdown for the process. After the delay, and then every interval, it sends the target
 * handler message 4096 with the seconds left (an Integer: start, start-1, ... and below zero)
 * until cancel() stops it; a new start replaces a running one.
 */
public class CountdownHelper {
    public static final int MSG_TICK = 4096;

    private static Handler target;
    private static Runnable tick;

    public static synchronized void start(long delayMs, final long intervalMs, final int seconds, Handler handler) {
        cancel();
        target = handler;
        tick = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                synchronized (CountdownHelper.class) {
                    if (tick != this) {
                        return;
                    }
                    Message.obtain(target, MSG_TICK, left--).sendToTarget();
                    if (tick == this) {
                        target.postDelayed(this, intervalMs);
                    }
                }
            }
        };
        handler.postDelayed(tick, delayMs);
    }

    public static synchronized boolean isRunning() {
        return tick != null;
    }

    public static synchronized void cancel() {
        if (target != null && tick != null) {
            target.removeCallbacks(tick);
        }
        tick = null;
        target = null;
    }
}
