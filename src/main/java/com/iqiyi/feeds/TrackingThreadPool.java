/*
 * ThreadPoolExecutor that, after each task, sets an idle flag and wakes any threads waiting on
 * idleLock when the work queue is empty.
 */
package com.iqiyi.feeds;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackingThreadPool extends ThreadPoolExecutor {
    /**
     * Set to true under idleLock; this class never resets it to false.
     */
    private boolean idle = false;
    private Object idleLock = new Object();

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        synchronized (idleLock) {
            BlockingQueue<?> queue = getQueue();
            // An empty queue only means no tasks are waiting; other workers may still be running
            // theirs.
            if (queue.size() == 0) {
                // 需不需要使用AtomicBoolean啊？
                idle = true;

                idleLock.notifyAll();
            }
        }
    }
}
