package com.iqiyi.feeds;

/**
 * Told of every job JobScheduler queues, before onAdded runs.
 */
public interface JobListener {
    void onJobAdded(BaseJob job);
}
