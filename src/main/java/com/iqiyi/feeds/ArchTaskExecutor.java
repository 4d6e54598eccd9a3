/*
 * A process-wide executor that passes main-thread and background work to a delegate, which starts
 * as a DefaultTaskExecutor. The two static Executors adapt this to java.util.concurrent.Executor
 * and call getInstance() on each execute, so they always go through the singleton's current
 * delegate.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArchTaskExecutor extends TaskExecutor {
    private static volatile ArchTaskExecutor instance = null;

    @NonNull
    private TaskExecutor defaultTaskExecutor;
    @NonNull
    private TaskExecutor delegate;

    @NonNull
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };

    @NonNull
    private static final Executor ioThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToBackground(command);
        }
    };

    private ArchTaskExecutor() {
        defaultTaskExecutor = new DefaultTaskExecutor();
        // The delegate starts as the default; every post below goes through it.
        delegate = defaultTaskExecutor;
    }

    /**
     * Double-checked locking. instance is volatile, so another thread never sees a partly built
     * object.
     */
    @NonNull
    public static ArchTaskExecutor getInstance() {
        // Fast path: once built, the instance is read without taking the lock.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            // Checked again under the lock, because another thread may have built it between the
            // first check and the lock.
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }




    @Override
    public void postToBackground(Runnable command) {
        delegate.postToBackground(command);
    }

    @Override
    public void postToMainThread(Runnable command) {
        delegate.postToMainThread(command);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
