/*
 * A thread that runs its own Looper and executes posted Runnables in order on that thread. The
 * constructor starts it, and run creates the Handler under lock and then notifies, so post blocks
 * the caller until the looper is ready.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;

public class WorkQueueThread extends Thread {
    public volatile Handler handler = null;
    final Object lock = new Object();

    public WorkQueueThread(String name) {
        setName(name);
        start();
    }


    public void post(Runnable task) {
        postTask(task, 0);
    }

    public void postTask(Runnable task, long delayMillis) {
        // handler is volatile and is set inside the same lock that run notifies under, so a waiter
        // cannot miss the notification. If the wait ends by an exception while handler is still
        // null, the task is dropped.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    try {
                        lock.wait();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        if (handler != null) {
            if (delayMillis <= 0) {
                handler.post(task);
            } else {
                handler.postDelayed(task, delayMillis);
            }

        }

    }

    @Override
    public void run() {
        // The Handler is created after prepare, so it is bound to this thread's looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new Handler();
            lock.notifyAll();
        }
        Looper.loop();
    }


}
