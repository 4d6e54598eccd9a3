package com.iqiyi.feeds;

import android.os.Process;

/**
 * A unit of work for JobScheduler: its id, tag and group as the queue records them, and the
 * native thread priority its consumer runs it at.
 */
public abstract class BaseJob {
    public long jobId;
    public String jobTag;
    protected String groupId;
    protected boolean persistent;
    private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;

    public String getRunGroupId() {
        return groupId;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    /** Called once the job is in the queue, before any consumer may run it. */
    public void onAdded() {
    }

    /** The work itself; its return value is the run's result. */
    protected abstract Object onRunJob() throws Throwable;

    /**
     * Runs the job at its thread priority and never throws: a failure is logged and reported as
     * an unsuccessful result. runCount is how often the job ran before.
     */
    final JobHolder.RunResult safeRun(int runCount) {
        JobHolder.RunResult result = new JobHolder.RunResult();
        int tid = Process.myTid();
        int previousPriority = Process.getThreadPriority(tid);
        try {
            Process.setThreadPriority(threadPriority);
            result.value = onRunJob();
            result.success = true;
        } catch (Throwable t) {
            JobLogger.error(t, "error in job %s (run %d)", getClass().getSimpleName(), runCount);
        } finally {
            Process.setThreadPriority(tid, previousPriority);
        }
        return result;
    }
}
