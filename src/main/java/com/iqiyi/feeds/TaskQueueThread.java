/*
 * Single worker thread that drains a FIFO queue of QueuedTasks. enqueue adds a task and wakes the
 * thread; run executes each task off the main thread, then posts message 1 so that complete
 * delivers the callback on the main looper. Before that post, any pending cancel message for the
 * same task is removed.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueueThread extends Thread {
    private Queue<QueuedTask> queue = new LinkedList<>();
    private boolean stopped = false;
    /**
     * Static, so every queue thread shares one main-thread handler; what 1 means complete and what
     * 2 means cancel.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ((QueuedTask) msg.obj).complete();
                    break;
                }
                case 2: {
                    ((QueuedTask) msg.obj).cancel();
                    break;
                }
            }
        }
    };

    public TaskQueueThread() {
        super("AsyncTaskQueue");
    }

    public void enqueue(QueuedTask task) {
        synchronized (queue) {
            queue.offer(task);
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                QueuedTask task;
                synchronized (queue) {
                    if (queue.isEmpty()) {
                        // After waking, the loop rechecks stopped and emptiness instead of
                        // assuming a task arrived, which also covers spurious wakeups.
                        queue.wait();
                        continue;
                    }

                    task = queue.poll();
                }

                task.run();

                mainHandler.removeMessages(2, task);
                mainHandler.obtainMessage(1, task).sendToTarget();
            }
        } catch (InterruptedException ex) {
            CaughtExceptionLogger.log(ex);

            // Restores the interrupt status that wait cleared, and then the thread ends.
            Thread.currentThread().interrupt();
        }
    }
}
