/*
 * Moves jobs from submitters to the ConsumerManager's consumers. submit stores a JobHolder in the
 * JobQueue under the queue's monitor and registers an add latch, then calls the listener and
 * onAdded and releases the latch. Consumers poll through consumerCallback, which marks the job's
 * group in the GroupRegistry and waits on that latch, so onAdded finishes before the job is handed
 * out. Re-adding or removing a holder unregisters its group. Idle consumers wait on waitLock and
 * are woken by notifyWaiters after each add, or by the single-thread timer when a delayed job
 * comes due.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.velreren.basecore.jobquequ.Job;

class JobScheduler {
    /**
     * Maps a job id to a latch that stays closed until onAdded has run; addJob puts each entry and
     * releaseLatch removes it.
     */
    private final ConcurrentHashMap<Long, CountDownLatch> addLatches;
    private final JobListener listener;
    private final ScheduledExecutorService timer;
    private int threadId;
    private final Object waitLock = new Object();
    /**
     * Taken only in pollJob, around the queue monitor, so polling and the group registration that
     * follows happen as one step.
     */
    private final Object queueLock = new Object();
    private final Runnable wakeTask = new Runnable() {
        @Override
        public void run() {
            JobScheduler.this.notifyWaiters();
        }
    };
    private final ConsumerManager.Callback consumerCallback = new ConsumerManager.Callback() {
        @Override
        public boolean isRunning() {
            return JobScheduler.this.running;
        }

        @Override
        public int countJobs() {
            // shouldRun always returns true, so the count is taken with runningOnly set.
            return JobScheduler.this.countJobs(JobScheduler.this.shouldRun());
        }

        @Override
        public void reAdd(JobHolder jobHolder) {
            JobScheduler.this.readdJob(jobHolder);
        }

        @Override
        public void remove(JobHolder jobHolder) {
            JobScheduler.this.removeJob(jobHolder);
        }

        @Override
        public JobHolder nextJob(int maxWaitAmount, TimeUnit maxWaitUnit) {
            JobHolder nextJob = JobScheduler.this.pollJob();
            if (nextJob != null) {
                return nextJob;
            }
            long now = System.nanoTime();
            long timeout = now + maxWaitUnit.toNanos(maxWaitAmount);
            // Computed once per call; it also schedules a timer wakeup when a delayed job is
            // pending, and it is not refreshed inside the loop.
            long msUntilNextRun = JobScheduler.this.computeNextDelay(null);
            while (nextJob == null && timeout > System.nanoTime()) {
                if (JobScheduler.this.running) {
                    nextJob = JobScheduler.this.pollJob();
                } else {
                    nextJob = null;
                }
                if (nextJob == null) {
                    long timeLeft = timeout - System.nanoTime();
                    if (timeLeft > 0) {
                        // Each round sleeps at most 500 ms and is cut short by notifyWaiters; for
                        // example, with the next run in 1200 ms and 2 s left, thisWait is 1200, so
                        // the wait is 500 ms and the loop repeats.
                        long thisWait = Math.min(msUntilNextRun, TimeUnit.NANOSECONDS.toMillis(timeLeft));
                        // A wait under 1 ms, including 0 when a due job was not returned by poll,
                        // still waits up to 500 ms.
                        if (thisWait < 1) {
                            synchronized (JobScheduler.this.waitLock) {
                                try {
                                    JobScheduler.this.waitLock.wait(500L);
                                } catch (InterruptedException e) {
                                    JobLogger.error(e, "exception while waiting for a new job.");
                                    // Restores the interrupt flag and gives up, returning null to
                                    // the consumer.
                                    Thread.currentThread().interrupt();
                                    return null;
                                }
                            }
                        } else {
                            synchronized (JobScheduler.this.waitLock) {
                                try {
                                    JobScheduler.this.waitLock.wait(Math.min(500L, thisWait));
                                } catch (InterruptedException e2) {
                                    JobLogger.error(e2, "exception while waiting for a new job.");
                                    Thread.currentThread().interrupt();
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
            return nextJob;
        }
    };
    /**
     * Starts true, so the start() call in the constructor returns without notifying.
     */
    private boolean running = true;
    private final JobQueue queue;
    private final GroupRegistry tagRegistry = new GroupRegistry();
    /**
     * Maps each jobTag to the ids added with it; written only under the queue monitor in addJob.
     */
    private final ConcurrentHashMap<String, List<Long>> tagJobIds = new ConcurrentHashMap<>();
    /**
     * Passed to the queue factory as its lastJobId argument.
     */
    private final long startNanos = System.nanoTime();
    private final ConsumerManager consumer;

    private boolean shouldRun() {
        return true;
    }

    public JobScheduler(JobConfig configuration) {
        this.queue = configuration.getQueueFactory().createQueue(null, this.startNanos, configuration.getId());
        this.addLatches = new ConcurrentHashMap<>();
        this.listener = configuration.getListener();
        this.consumer = new ConsumerManager(configuration, this.consumerCallback);
        this.timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "JobManager-TimeExcutor");
            }
        });
        start();
    }

    private int countJobs(boolean runningOnly) {
        synchronized (this.queue) {
            return this.queue.countJobs(runningOnly, this.tagRegistry.getGroups());
        }
    }

    private long addJob(int priority, long delay, BaseJob job) {
        setJobThreadPriority(job, delay);
        long now = System.nanoTime();
        // The deadline is the due time in nanoseconds: a 300 ms delay gives now + 300,000,000, and
        // no delay gives Long.MIN_VALUE; the holder's delay field is set to Long.MIN_VALUE here.
        JobHolder holder = new JobHolder(priority, job, delay > 0 ? (1000000 * delay) + now : Long.MIN_VALUE, Long.MIN_VALUE);
        long id;
        synchronized (this.queue) {
            // Adding, tagging and creating the latch share one monitor block, so a consumer
            // polling under the same monitor cannot see the job before its latch exists.
            id = this.queue.add(holder);
            job.jobId = id;
            if (!TextUtils.isEmpty(job.jobTag)) {
                addTagJob(job.jobTag, Long.valueOf(id));
            }
            addLatch(this.addLatches, id);
        }
        if (JobLogger.isDebugEnabled()) {
            JobLogger.debug("added job id: %d class: %s priority: %d delay: %d group : %s persistent: %s ", Long.valueOf(id), job.getClass().getSimpleName(), Integer.valueOf(priority), Long.valueOf(delay), job.getRunGroupId(), Boolean.valueOf(job.isPersistent()));
        }
        // The latch is released in finally, so a throwing listener or onAdded cannot leave
        // consumers blocked on it.
        try {
            if (this.listener != null) {
                this.listener.onJobAdded(job);
            }
            holder.getJob().onAdded();
        } finally {
            synchronized (this.queue) {
                releaseLatch(this.addLatches, id);
            }
        }
        notifyWaiters();
        return id;
    }

    private void notifyWaiters() {
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
        this.consumer.wakeUp();
    }

    private void setJobThreadPriority(BaseJob job, long delay) {
        if (delay > 0) {
            // Delayed jobs get thread priority 10 without consulting the main thread.
            job.setThreadPriority(10);
            return;
        }
        // the reference thread is the first main-thread caller
        if (this.threadId == 0) {
            // Called off the main thread before a thread has been recorded, the job's thread
            // priority is left unset.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }
            this.threadId = Process.myTid();
        }
        applyThreadPriority(job);
    }

    private void applyThreadPriority(BaseJob job) {
        // Maps the recorded thread's native priority to a job priority: 0 or higher gives 9,
        // -2..-1 gives 6, -4..-3 gives 4, and anything lower gives 1; for example, -2 yields 6.
        int nativePriority = Process.getThreadPriority(this.threadId);
        int newPriority = 1;
        if (nativePriority >= 0) {
            newPriority = 9;
        } else if (nativePriority >= -2) {
            newPriority = 6;
        } else if (nativePriority >= -4) {
            newPriority = 4;
        }
        job.setThreadPriority(newPriority);
    }

    private void scheduleWakeup(long msUntilRun) {
        this.timer.schedule(this.wakeTask, msUntilRun, TimeUnit.MILLISECONDS);
    }

    private void readdJob(JobHolder jobHolder) {
        JobLogger.debug("re-adding job %s", jobHolder.getJobId());
        synchronized (this.queue) {
            this.queue.reAdd(jobHolder);
        }
        // Undoes the group registration that pollJob made, so the group no longer appears in the
        // running groups passed to poll.
        if (!TextUtils.isEmpty(jobHolder.getGroupId())) {
            this.tagRegistry.remove(jobHolder.getGroupId());
        }
    }

    private void removeJob(JobHolder jobHolder) {
        synchronized (this.queue) {
            this.queue.remove(jobHolder);
        }
        // The same group release as in readdJob.
        if (!TextUtils.isEmpty(jobHolder.getGroupId())) {
            this.tagRegistry.remove(jobHolder.getGroupId());
        }
    }

    private void addTagJob(String tag, Long jobId) {
        List<Long> ids;
        if (!TextUtils.isEmpty(tag) && jobId != null) {
            // The first id for a tag creates the list; later ids are appended to it.
            List<Long> jobIds = this.tagJobIds.get(tag);
            if (jobIds == null) {
                ids = new ArrayList<>();
                ids.add(jobId);
                this.tagJobIds.put(tag, ids);
                return;
            }
            jobIds.add(jobId);
        }
    }

    private void addLatch(ConcurrentHashMap<Long, CountDownLatch> latches, long id) {
        latches.put(Long.valueOf(id), new CountDownLatch(1));
    }

    // blocks until onAdded of the job has been delivered
    private void awaitLatch(ConcurrentHashMap<Long, CountDownLatch> latches, long id) {
        CountDownLatch latch = latches.get(Long.valueOf(id));
        if (latch != null) {
            try {
                // Blocks until releaseLatch counts down; a missing latch means onAdded already
                // finished or the id never had a latch, so the call returns at once.
                latch.await();
            } catch (InterruptedException e) {
                JobLogger.error(e, "could not wait for onAdded lock");
                Thread.currentThread().interrupt();
            }
        }
    }

    private void releaseLatch(ConcurrentHashMap<Long, CountDownLatch> latches, long id) {
        CountDownLatch latch = latches.get(Long.valueOf(id));
        if (latch != null) {
            latch.countDown();
        }
        // Removed after counting down, so later waiters for this id find no latch and do not
        // block.
        latches.remove(Long.valueOf(id));
    }

    private JobHolder pollJob() {
        JobHolder matchingJobHolder;
        boolean runningOnly = shouldRun();
        synchronized (this.queueLock) {
            // The current group set is handed to poll, then the polled job's own group is added
            // while queueLock is still held.
            Collection<String> runningGroups = this.tagRegistry.getGroups();
            synchronized (this.queue) {
                matchingJobHolder = this.queue.poll(runningOnly, runningGroups);
            }
            if (matchingJobHolder == null) {
                return null;
            }
            if (!TextUtils.isEmpty(matchingJobHolder.getGroupId())) {
                this.tagRegistry.add(matchingJobHolder.getGroupId());
            }
        }
        // Waits outside both locks so that onAdded, which runs unlocked in addJob, can finish.
        awaitLatch(this.addLatches, matchingJobHolder.getJobId().longValue());
        return matchingJobHolder;
    }

    public void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        notifyWaiters();
    }

    private long computeNextDelay(Boolean runningOnly) {
        Long nextDelay;
        if (runningOnly == null) {
            runningOnly = Boolean.valueOf(shouldRun());
        }
        synchronized (this.queue) {
            nextDelay = this.queue.peekDelay(runningOnly.booleanValue());
        }
        // A due or overdue job wakes the waiters now and asks for no wait.
        if (nextDelay != null && nextDelay.longValue() <= System.nanoTime()) {
            notifyWaiters();
            return 0L;
        } else if (nextDelay != null) {
            if (nextDelay.longValue() < System.nanoTime()) {
                notifyWaiters();
                return 0L;
            }
            // Rounded up so the wakeup never lands early: a job due 1.2 ms ahead schedules a 2 ms
            // wakeup.
            long msUntilRun = (long) Math.ceil((nextDelay.longValue() - System.nanoTime()) / 1000000.0d);
            scheduleWakeup(msUntilRun);
            return msUntilRun;
        } else {
            // With no pending job, the min in nextJob picks its own remaining timeout instead.
            return Long.MAX_VALUE;
        }
    }

    public long submit(Job job) {
        // The job's delay is in milliseconds; addJob turns it into a nanosecond deadline.
        return addJob(job.getPriority(), job.getDelayInMs(), job);
    }

    /**
     * Looks up the holder under the queue lock; the removal itself is locked.
     */
    public void removeJobById(long jobId) {
        JobHolder holder;
        synchronized (this.queue) {
            holder = this.queue.findById(jobId);
        }
        if (holder != null) {
            removeJob(holder);
        }
    }

    public static class DefaultQueueFactory implements QueueFactory {
        public DefaultQueueFactory() {
            JobLogger.info("DefaultQueueFactory inited");
        }

        @Override
        public JobQueue createQueue(Context context, Long lastJobId, String sessionId) {
            return new DefaultJobQueue(new JobStore(lastJobId, sessionId));
        }
    }
}
