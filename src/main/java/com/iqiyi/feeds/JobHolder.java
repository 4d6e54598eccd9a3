/*
 * Holds one queued job with its scheduling data: id, priority, group, retry count, creation time,
 * deadline and delay. Equality rests only on the id the queue assigns, so two holders compare
 * equal only once both have ids. The short constructor takes the group from the job, starts the
 * retry count at 0 and stamps the creation time with System.nanoTime().
 */
package com.iqiyi.feeds;

public class JobHolder {
    protected long createdAt;
    protected long deadline;
    protected long delay;
    protected String groupId;
    protected Long jobId;
    /**
     * Marked transient, so default Java serialization of the holder leaves the job out.
     */
    transient BaseJob job;
    protected int priority;
    protected int retryCount;

    public Long getJobId() {
        return this.jobId;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setJobId(Long id) {
        this.jobId = id;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public long getDeadline() {
        return this.deadline;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JobHolder)) {
            return false;
        }
        JobHolder oJobHolder = (JobHolder) o;
        // A holder with no id equals nothing, not even itself, because this check runs before any
        // identity test.
        if (this.jobId == null || oJobHolder.jobId == null) {
            return false;
        }
        return this.jobId.equals(oJobHolder.jobId);
    }

    public BaseJob getJob() {
        return this.job;
    }

    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public int hashCode() {
        // Without an id the identity hash is used; ids beyond int range are truncated by intValue,
        // which still keeps equal ids on equal hashes.
        return this.jobId == null ? super.hashCode() : this.jobId.intValue();
    }

    public JobHolder(int priority, BaseJob job, long deadline, long delay) {
        this(null, priority, job.getRunGroupId(), 0, job, System.nanoTime(), deadline, delay);
    }

    public JobHolder(Long id, int priority, String groupId, int retryCount, BaseJob job, long createdAt, long deadline, long delay) {
        this.jobId = id;
        this.priority = priority;
        this.groupId = groupId;
        this.retryCount = retryCount;
        this.createdAt = createdAt;
        this.deadline = deadline;
        this.job = job;
        this.delay = delay;
    }

    public static class RunResult {
        public boolean success;
        public Object value;
    }

    public final RunResult runSafely(int delay) {
        return this.job.safeRun(delay);
    }
}
