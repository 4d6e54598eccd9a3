package com.iqiyi.feeds;

import java.util.Collection;

/**
 * JobQueue over a JobStore. It gives each added job the next id; a job handed out by poll leaves
 * the store until reAdd puts it back.
 */
public class DefaultJobQueue implements JobQueue {
    private final JobStore store;

    public DefaultJobQueue(JobStore store) {
        this.store = store;
    }

    @Override
    public long add(JobHolder jobHolder) {
        jobHolder.setJobId(store.nextId());
        store.add(jobHolder);
        return jobHolder.getJobId();
    }

    /** Jobs waiting in the store; runningOnly and the busy groups do not narrow the count. */
    @Override
    public int countJobs(boolean runningOnly, Collection<String> runningGroups) {
        return store.size();
    }

    @Override
    public JobHolder findById(long jobId) {
        return store.findById(jobId);
    }

    /** nanoTime at which the next waiting job becomes ready, or null when none waits. */
    @Override
    public Long peekDelay(boolean runningOnly) {
        JobLookupResult next = store.peekNext(null);
        return next == null ? null : next.readyAtNs;
    }

    @Override
    public JobHolder poll(boolean runningOnly, Collection<String> runningGroups) {
        return store.pollJob(runningGroups);
    }

    @Override
    public void remove(JobHolder jobHolder) {
        store.remove(jobHolder);
    }

    @Override
    public long reAdd(JobHolder jobHolder) {
        store.remove(jobHolder);
        store.add(jobHolder);
        return jobHolder.getJobId();
    }

    @Override
    public int size() {
        return store.size();
    }
}
