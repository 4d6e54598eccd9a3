package com.quanera.core.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work one task after another, in the order submitted, on one thread.
 */
public final class BackgroundTask {
    private static final BackgroundTask instance = new BackgroundTask();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundTask() {
    }

    public static BackgroundTask getInstance() {
        return instance;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
