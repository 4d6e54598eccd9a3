/*
 * Task that completes once: the first setResult or setException marks it complete and stores the
 * outcome, and later attempts return false. Listeners are wrapped in success or failure holders
 * and queued on a ListenerQueue. Completing the task drains the queue, and adding a listener to a
 * finished task drains it at once, so each holder is called once. Each holder ignores outcomes it
 * does not handle.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.google.android.play.core.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

class TaskImpl<TResult> extends PlayCoreTask<TResult> {
    private final Object lock = new Object();
    private TResult result;
    private Exception exception;
    /**
     * Guarded by lock; set once and never reset.
     */
    private boolean complete;
    private ListenerQueue<TResult> listeners = new ListenerQueue<>();

    private void checkComplete() {
        if (!this.complete) {
            throw new RuntimeException("Task is not yet complete");
        }

    }

    private void notifyIfComplete() {
        synchronized (this.lock) {
            if (this.complete) {
                // Without this drain, a listener added after completion would never run, because
                // the completion drain already emptied the queue.
                listeners.dispatchAll(this);
            }
        }
    }

    @Override
    public PlayCoreTask<TResult> addOnFailureListener(OnFailureListener listener) {
        // Listeners added without an executor run on the main thread.
        return addOnFailureListener(TaskExecutors.mainThreadExecutor, listener);
    }

    @Override
    public PlayCoreTask<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.mainThreadExecutor, listener);
    }

    public PlayCoreTask<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        this.listeners.enqueue(new FailureListenerHolder(executor, listener));
        this.notifyIfComplete();
        return this;
    }

    public PlayCoreTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.listeners.enqueue(new SuccessListenerHolder(executor, listener));
        this.notifyIfComplete();
        return this;
    }

    @Override
    public TResult getResult() {
        synchronized (this.lock) {
            this.checkComplete();
            if (this.exception != null) {
                // A failed task throws RuntimeExecutionException wrapping the stored exception
                // instead of returning a result.
                throw new RuntimeExecutionException(this.exception);
            } else {
                return this.result;
            }
        }
    }

    public boolean setException(@NonNull Exception e) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.exception = e;
                // Holders are called while this lock is held; synchronized is reentrant, so a
                // direct-executor listener calling getResult on the same thread does not block.
                this.listeners.dispatchAll(this);
                return true;
            }
        }
    }

    public boolean setResult(TResult result) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.result = result;
                this.listeners.dispatchAll(this);
                return true;
            }
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (this.lock) {
            // An unfinished task reports false, the same as a failed one.
            return this.complete && this.exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (this.lock) {
            // Returns null both before completion and after success.
            return this.exception;
        }
    }


}
