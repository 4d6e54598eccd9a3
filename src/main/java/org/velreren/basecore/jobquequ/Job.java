package org.velreren.basecore.jobquequ;

import com.iqiyi.feeds.BaseJob;

/**
 * A job as JobManager takes it: a name for logs, a priority (higher runs first), a delay before it
 * may run, and an optional group (one job of a group runs at a time) and tag.
 */
public abstract class Job extends BaseJob {
    private String jobName;
    private int priority = 1;
    private long delayInMs;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getPriority() {
        return priority;
    }

    public long getDelayInMs() {
        return delayInMs;
    }

    public Job priority(int priority) {
        this.priority = priority;
        return this;
    }

    public Job delayInMs(long delayInMs) {
        this.delayInMs = delayInMs;
        return this;
    }

    public Job groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public Job jobTag(String jobTag) {
        this.jobTag = jobTag;
        return this;
    }
}
