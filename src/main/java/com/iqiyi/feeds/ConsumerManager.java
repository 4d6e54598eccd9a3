/*
 * Grows and shrinks a pool of daemon consumer threads over the job queue behind Callback. wakeUp
 * decides under the manager's lock whether to start one more thread, based on consumerCount,
 * runningJobCount and the waiting count. Each Consumer loops on nextJob, counts its job as running
 * while it runs it, then removes it. The two counters are shared and are changed only inside
 * blocks synchronized on the manager.
 */
package com.iqiyi.feeds;

import java.util.concurrent.TimeUnit;

/**
 * The consumer threads of a JobScheduler. Each takes the next ready job through the callback,
 * runs it and removes it. Threads are added on wakeUp while there are fewer than the minimum, or
 * fewer than one per loadFactor waiting or running jobs, up to the maximum; a thread above the
 * minimum that finds no work within the keep-alive ends.
 */
class ConsumerManager {
    interface Callback {
        boolean isRunning();

        int countJobs();

        void reAdd(JobHolder jobHolder);

        void remove(JobHolder jobHolder);

        JobHolder nextJob(int maxWaitAmount, TimeUnit maxWaitUnit);
    }

    private final Callback callback;
    private final int minConsumerCount;
    private final int maxConsumerCount;
    private final int loadFactor;
    private final int keepAliveSeconds;
    private int consumerCount;
    private int runningJobCount;
    private int threadIndex;

    ConsumerManager(JobConfig config, Callback callback) {
        this.callback = callback;
        this.minConsumerCount = config.getMinConsumerCount();
        // Maximum and load factor are raised to at least 1, so a zero setting still allows one
        // thread and never gives a zero multiplier. The minimum and the keep-alive are taken as
        // given.
        this.maxConsumerCount = Math.max(1, config.getMaxConsumerCount());
        this.loadFactor = Math.max(1, config.getLoadFactor());
        this.keepAliveSeconds = config.getConsumerKeepAlive();
    }

    void wakeUp() {
        // countJobs is read before the lock is taken, so the count can be stale by the time it is
        // compared.
        int waiting = callback.countJobs();
        synchronized (this) {
            if (!callback.isRunning() || consumerCount >= maxConsumerCount) {
                return;
            }
            // Example: loadFactor 3, two consumers, 5 waiting and 2 running gives 2*3=6 < 7, so a
            // third thread starts. At most one thread starts per call.
            if (consumerCount < minConsumerCount || consumerCount * loadFactor < waiting + runningJobCount) {
                consumerCount++;
                Thread thread = new Thread(new Consumer(), "JobConsumer-" + (++threadIndex));
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    private class Consumer implements Runnable {
        @Override
        public void run() {
            boolean exited = false;
            try {
                while (callback.isRunning()) {
                    JobHolder holder = callback.nextJob(keepAliveSeconds, TimeUnit.SECONDS);
                    if (holder == null) {
                        synchronized (ConsumerManager.this) {
                            // An idle thread exits only while the pool is above the minimum;
                            // otherwise it waits again, so the minimum number of threads stays
                            // until the callback stops running.
                            if (consumerCount > minConsumerCount) {
                                consumerCount--;
                                exited = true;
                                return;
                            }
                        }
                        continue;
                    }
                    synchronized (ConsumerManager.this) {
                        runningJobCount++;
                    }
                    try {
                        holder.runSafely(holder.getRetryCount());
                    } finally {
                        synchronized (ConsumerManager.this) {
                            runningJobCount--;
                        }
                        callback.remove(holder);
                    }
                }
            } finally {
                // exited marks the idle path that has already decremented consumerCount, so this
                // block does not count that thread twice. Any other exit, including an exception
                // from a job or the callback, decrements here.
                if (!exited) {
                    synchronized (ConsumerManager.this) {
                        consumerCount--;
                    }
                }
            }
        }
    }
}
