package com.iqiyi.feeds;

import java.util.UUID;

/**
 * Settings of a JobScheduler: how many consumer threads it keeps (min to max, one more per
 * loadFactor waiting jobs), how long an idle extra consumer lives, its queue and listener.
 */
public class JobConfig {
    private final String id = UUID.randomUUID().toString();
    private int minConsumerCount = 0;
    private int maxConsumerCount = 5;
    private int loadFactor = 3;
    private int consumerKeepAlive = 15;
    private QueueFactory queueFactory;
    private JobListener listener;

    private JobConfig() {
    }

    public String getId() {
        return id;
    }

    public int getMinConsumerCount() {
        return minConsumerCount;
    }

    public int getMaxConsumerCount() {
        return maxConsumerCount;
    }

    public int getLoadFactor() {
        return loadFactor;
    }

    /** Seconds an idle consumer above the minimum waits for work before it ends. */
    public int getConsumerKeepAlive() {
        return consumerKeepAlive;
    }

    public QueueFactory getQueueFactory() {
        return queueFactory;
    }

    public JobListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final JobConfig config = new JobConfig();

        public Builder minConsumerCount(int count) {
            config.minConsumerCount = count;
            return this;
        }

        public Builder maxConsumerCount(int count) {
            config.maxConsumerCount = count;
            return this;
        }

        public Builder loadFactor(int loadFactor) {
            config.loadFactor = loadFactor;
            return this;
        }

        public Builder consumerKeepAlive(int seconds) {
            config.consumerKeepAlive = seconds;
            return this;
        }

        /** Turns on the job queue's debug log. */
        public Builder debug() {
            JobLogger.debugEnabled = true;
            return this;
        }

        public JobConfig build() {
            if (config.queueFactory == null) {
                config.queueFactory = new JobScheduler.DefaultQueueFactory();
            }
            return config;
        }
    }
}
