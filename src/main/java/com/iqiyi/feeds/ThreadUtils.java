package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on the main thread or, after a delay, on a background thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService JOBS = Executors.newScheduledThreadPool(1);

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Always posts, so the work runs after the current main-thread message.
     */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The work runs on the background thread after delayMillis; priority, name and group only
     * label the job at its call site.
     */
    public static void runAsyncJob(Runnable runnable, int priority, long delayMillis, String name, String group) {
        JOBS.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
