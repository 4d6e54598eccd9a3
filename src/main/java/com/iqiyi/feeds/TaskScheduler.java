/*
 * Lazily starts one shared TaskQueueThread under a lock and hands tasks to it, so tasks run one at
 * a time in submission order.
 */
package com.iqiyi.feeds;

public class TaskScheduler {
    private static TaskQueueThread queueThread;
    private static Object lock = new Object();

    private static void ensureThread() {
        synchronized (lock) {
            if (queueThread == null) {
                queueThread = new TaskQueueThread();
                queueThread.start();
            }
        }
    }

    public static void execute(QueuedTask task) {
        ensureThread();
        queueThread.enqueue(task);
    }
}
