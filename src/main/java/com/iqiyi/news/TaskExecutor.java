package com.iqiyi.news;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts work to the main thread (through {@link #handler}) or runs it on a background pool.
 */
public class TaskExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final ExecutorService sBackground = Executors.newCachedThreadPool();

    /** Runs the runnable on a background thread. */
    public static void execute(Runnable runnable) {
        sBackground.execute(runnable);
    }

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Runs the runnable now when called on the main thread, else queues it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
