package com.quanera.core.background;

import com.iqiyi.feeds.PrioritizedTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work one task at a time, in the order it was submitted, off the main thread.
 */
public class BackgroundTask {
    private static final BackgroundTask instance = new BackgroundTask();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundTask getInstance() {
        return instance;
    }

    public void submit(PrioritizedTask task) {
        executor.execute(task);
    }
}
