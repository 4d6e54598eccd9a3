/*
 * Creates one background thread, named "AppBgHandler", with its own looper, and posts tasks to it.
 * getInstance uses double-checked locking on the volatile field, so the constructor, which starts
 * the thread, runs only once.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {

    private static volatile BackgroundHandler instance;

    Handler handler;
    HandlerThread thread;

    private BackgroundHandler() {
        initThread();
    }

    public static BackgroundHandler getInstance() {
        if (instance == null) {
            synchronized (BackgroundHandler.class) {
                if (instance == null) {
                    instance = new BackgroundHandler();
                }
            }
        }
        return instance;
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }
    public void postDelayed(Runnable task, long delay) {
        // Every task runs in posting order on the single "AppBgHandler" thread, so one long task
        // holds back every task posted after it.
        if (delay == 0) {
            handler.post(task);
        } else {
            handler.postDelayed(task, delay);
        }
    }

    void initThread() {
        if (thread == null) {
            thread = new HandlerThread("AppBgHandler");
            thread.start();
        }
        if (handler == null) {
            handler = new Handler(thread.getLooper());
        }
    }
}
