/*
 * Shared executors for task listeners. mainThreadExecutor posts each command to the main looper so
 * it runs later on the main thread, while directExecutor runs it at once on the caller's thread.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class TaskExecutors {

    public static final Executor mainThreadExecutor = new MainThreadExecutor();
    static final Executor directExecutor = new DirectExecutor();


    /**
     * Executor for running tasks on the main thread.
     */
    final static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when created, so this executor can be built and used from any
         * thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

}
