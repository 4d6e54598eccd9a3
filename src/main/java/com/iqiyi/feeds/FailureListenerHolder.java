/*
 * Task listener that reacts only to failed tasks and forwards the exception to an
 * OnFailureListener on a chosen executor.
 */
package com.iqiyi.feeds;

import java.util.concurrent.Executor;

class FailureListenerHolder<TResult> implements TaskListener<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    final OnFailureListener failureListener;

    public FailureListenerHolder(Executor executor, OnFailureListener failureListener) {
        this.executor = executor;
        this.failureListener = failureListener;
    }

    @Override
    public void onComplete(PlayCoreTask<TResult> task) {
        // Successful tasks are ignored here; SuccessListenerHolder handles that side.
        if (!task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.failureListener == null) {
                    return;
                }
            }
            // The listener is called by the executor, so with the main-thread executor it runs
            // later on the main thread, not inside onComplete.
            executor.execute(new FailureNotifier(this,task));
        }
    }
}
