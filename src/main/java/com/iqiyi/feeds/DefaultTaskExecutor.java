/*
 * Hands background runnables to a shared pool and queues main-thread runnables on the main looper,
 * so neither post runs a task inline, even from the target thread.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** ArchTaskExecutor's default task executor: background work on a small pool, main-thread work on the main looper. */
public class DefaultTaskExecutor extends TaskExecutor {
    /**
     * With two threads, at most two background tasks run at once, and later ones wait in the
     * pool's queue.
     */
    private final ExecutorService background = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postToBackground(@NonNull Runnable runnable) {
        background.execute(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
