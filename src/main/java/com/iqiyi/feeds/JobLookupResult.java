package com.iqiyi.feeds;

/**
 * A job found in a JobIndex, with the nanoTime from which it may run.
 */
public class JobLookupResult {
    public final JobHolder jobHolder;
    public final long readyAtNs;

    public JobLookupResult(JobHolder jobHolder, long readyAtNs) {
        this.jobHolder = jobHolder;
        this.readyAtNs = readyAtNs;
    }
}
