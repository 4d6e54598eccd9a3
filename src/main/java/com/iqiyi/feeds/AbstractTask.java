/*
 * Base for tasks deduplicated by key in TaskThreadPoolExecutor; by default each task is its own
 * key.
 */
package com.iqiyi.feeds;

public abstract class AbstractTask implements Runnable {
    @Override
    public void run() {
    }

    public Object getDedupKey() {
        return this;
    }

    protected abstract void onFinished(TaskResult<?> result, boolean finish);

    protected abstract TaskResult<?> getResult();

    protected abstract String getName();
}
