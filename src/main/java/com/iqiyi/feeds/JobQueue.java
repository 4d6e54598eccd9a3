/*
 * Contract for the scheduler's job store: add or re-add holders for an id, count, find, remove,
 * poll by running groups and peek the next delay.
 */
package com.iqiyi.feeds;

import java.util.Collection;

public interface JobQueue {
    long add(JobHolder jobHolder);

    int countJobs(boolean runningOnly, Collection<String> runningGroups);

    JobHolder findById(long jobId);

    Long peekDelay(boolean runningOnly);

    JobHolder poll(boolean runningOnly, Collection<String> runningGroups);

    void remove(JobHolder jobHolder);

    long reAdd(JobHolder jobHolder);

    int size();
}
