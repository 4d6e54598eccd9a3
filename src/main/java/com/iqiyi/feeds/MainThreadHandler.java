/*
 * Static helpers that queue runnables on one handler bound to the main looper, created when the
 * class loads; the boolean results are the handler's own post results.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static boolean post(Runnable task) {
        return handler.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same runnable instance.
     */
    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
