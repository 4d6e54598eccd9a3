package com.iqiyi.feeds;

/**
 * A named piece of background work, run by BackgroundTask.
 */
public abstract class PrioritizedTask implements Runnable {
    private final String name;

    public PrioritizedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
