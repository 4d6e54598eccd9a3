package com.iqiyi.feeds;

import android.os.Handler;

/**
 * One delayed step of a pay page: the handler gets an empty message after the delay, unless the
 * timer is cancelled first. A new start replaces the step that waits.
 */
public class DelayTimer {
    private static Handler handler;

    public static void start(int delayMillis, Handler target) {
        cancel();
        handler = target;
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public static void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /** The step has run. */
    public static void finish() {
        handler = null;
    }
}
