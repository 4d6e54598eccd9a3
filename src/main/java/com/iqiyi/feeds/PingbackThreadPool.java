/*
 * ThreadPoolExecutor built from a Builder, with a bounded LinkedBlockingQueue of the given
 * capacity, named minimum-priority threads and the builder's rejection handler. execute logs the
 * current queue length at debug level before submitting.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PingbackThreadPool extends ThreadPoolExecutor {

    private String poolName;
    private BlockingQueue<Runnable> workQueue;

    PingbackThreadPool(@NonNull Builder builder) {
        // The keep-alive count is read in keepAliveUnit. A rejection handler must be set, because
        // ThreadPoolExecutor rejects a null handler with a NullPointerException.
        super(builder.corePoolSize, builder.maxPoolSize, builder.keepAliveSeconds, builder.keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(builder.queueCapacity),
                new NamedThreadFactory(builder.name),
                builder.rejectionHandler);

        this.poolName = builder.name;
        // The queue is kept in a field so execute can log its size without calling getQueue each
        // time.
        this.workQueue = this.getQueue();
    }

    @Override
    public void execute(Runnable command) {
        // Logged before submitting, so the size shown does not include this command.
        PingbackLogger.debug("PingbackManager.ExecutorImpl",
                poolName, " Queue size: ", workQueue.size());
        super.execute(command);
    }

    /**
     * Defaults are one thread, 30 seconds of keep-alive, 1000 queue slots and the name "Pingback".
     * Each setter returns the builder so calls can be chained.
     */
    static class Builder {
        private int corePoolSize = 1;
        private int maxPoolSize = 1;
        private int keepAliveSeconds = 30;
        private TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        private int queueCapacity = 1000;
        private String name = "Pingback";
        private RejectedExecutionHandler rejectionHandler = null;

        Builder setCorePoolSize(int size) {
            this.corePoolSize = size;
            return this;
        }

        Builder setMaxPoolSize(int size) {
            maxPoolSize = size;
            return this;
        }

        Builder setKeepAlive(int time, TimeUnit unit) {
            keepAliveSeconds = time;
            keepAliveUnit = unit;
            return this;
        }

        Builder setQueueCapacity(int size) {
            queueCapacity = size;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setRejectionHandler(RejectedExecutionHandler handler) {
            rejectionHandler = handler;
            return this;
        }
    }

    /**
     * Threads are named prefix, dash, counter: the pool "PbReq" gives "PbReq-0", "PbReq-1" and so
     * on. An empty name falls back to "PbThread-", which gives "PbThread--0". Minimum priority
     * lets pingback work yield to other threads.
     */
    static class NamedThreadFactory implements ThreadFactory {

        private int threadCount = 0;
        private String namePrefix = "PbThread-";

        NamedThreadFactory(String name) {
            if (!TextUtils.isEmpty(name)) {
                this.namePrefix = name;
            }
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread t = new Thread(null, r, namePrefix + "-" + threadCount);
            threadCount++;
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }

}
