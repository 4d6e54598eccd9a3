/*
 * Static entry point that lazily builds a single JobScheduler and hands jobs to it. addJob gives
 * the job a name and submits it to the scheduler. The run* helpers wrap a Runnable in an AsyncJob
 * with optional delay, group, tag and priority, then call execute() on it themselves. init uses
 * double-checked locking on the volatile field, so concurrent first calls create only one
 * scheduler.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.Job;

public class JobManager {
    /**
     * Sizes the consumer pool: with 4 cores, init allows 4 to 9 consumers.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final String TAG = "ejc";
    private static volatile JobScheduler jobManager;

    private JobManager() {
    }

    public static long addJob(Job job) {
        String jobName;
        if (jobManager == null) {
            init();
        }
        if (job != null) {
            if (!TextUtils.isEmpty(job.getJobName())) {
                jobName = job.getJobName();
            } else {
                // Without a name, the class's simple name is used; for an anonymous class that is
                // an empty string.
                jobName = job.getClass() != null ? job.getClass().getSimpleName() : "";
            }
            job.setJobName(jobName);
            return jobManager.submit(job);
        }
        // A null job is not submitted, and 1 is returned.
        return 1L;
    }

    @Deprecated
    public static AsyncJob runAsync(final Runnable task) {
        if (task != null) {
            return runAsyncJob(task, 1, 0L, "", "");
        }
        return null;
    }

    public static AsyncJob runAsyncJob(final Runnable task, int priority, long delay, String networkGroupId, String executeTag) {
        if (task != null) {
            AsyncJob<Object, Object> asyncJob = new AsyncJob<Object, Object>(Object.class) {
                @Override
                public Object onRun(Object... params) throws Throwable {
                    if (task != null) {
                        task.run();
                    }
                    return null;
                }
            };
            asyncJob.setPostResult(false);
            asyncJob.setJobName(executeTag);
            if (delay > 0) {
                asyncJob.delayInMs(delay);
            }
            if (!TextUtils.isEmpty(networkGroupId)) {
                asyncJob.groupId(networkGroupId);
            }
            if (!TextUtils.isEmpty(executeTag)) {
                asyncJob.jobTag(executeTag);
            }
            // Priorities outside 1..10000, other than Integer.MAX_VALUE, are ignored and the
            // AsyncJob keeps its own default; for example, 0 or 20000 changes nothing.
            if (priority >= 1 && priority <= 10000 || priority == Integer.MAX_VALUE) {
                asyncJob.priority(priority);
            }
            asyncJob.execute();
            return asyncJob;
        }
        return null;
    }

    public static AsyncJob runDelayed(final Runnable task, long millisecond, String executeTag) {
        if (task != null) {
            return runAsyncJob(task, 1, millisecond, "", executeTag);
        }
        return null;
    }

    public static AsyncJob runTagged(final Runnable task, String executeTag) {
        if (task != null) {
            return runAsyncJob(task, 1, 0L, "", executeTag);
        }
        return null;
    }

    public static void init() {
        // The config is built on every call, even when the scheduler already exists; only the
        // creation itself is guarded.
        JobConfig.Builder builder = new JobConfig.Builder().minConsumerCount(CPU_COUNT).maxConsumerCount((CPU_COUNT * 2) + 1).loadFactor(3).consumerKeepAlive(120);
        if (NoOpDebugLog.isDebug()) {
            builder.debug();
        }
        JobConfig config = builder.build();
        if (jobManager == null) {
            synchronized (JobManager.class) {
                if (jobManager == null) {
                    jobManager = new JobScheduler(config);
                }
            }
        }
    }

    public static void removeJob(long jobId) {
        // Before any init there is no scheduler, so the call does nothing.
        if (jobManager != null) {
            jobManager.removeJobById(jobId);
        }
    }
}
