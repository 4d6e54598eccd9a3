/*
 * Holds task listeners until a task completes, then drains them in insertion order, calling each
 * one once and removing it. Listeners enqueued after a drain wait for the next dispatchAll call.
 */
package com.iqiyi.feeds;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<TResult> {
    private final Object lock = new Object();
    /**
     * Created lazily on the first enqueue, so dispatchAll before any enqueue returns at once.
     */
    private Queue<TaskListener<TResult>> pendingListeners;
    private boolean running;

    final void enqueue(TaskListener<TResult> listener) {
        synchronized (this.lock) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayDeque<>();
            }
            this.pendingListeners.add(listener);
        }
    }

    final void dispatchAll(PlayCoreTask<TResult> task) {
        synchronized (this.lock) {
            // The running flag keeps a nested or concurrent call from draining at the same time.
            // Such a call returns at once, and the active loop picks up any listener added
            // meanwhile.
            if (this.pendingListeners == null || this.running) {
                return;
            }else{
                running = true;
            }
        }
        while(true) {
            TaskListener<TResult> listener = null;
            synchronized (this.lock) {
                // The listener is polled under the lock but called outside it, so a listener that
                // enqueues another one does not block on this lock.
                listener = this.pendingListeners.poll();
                if (listener == null) {
                    this.running = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }

}
