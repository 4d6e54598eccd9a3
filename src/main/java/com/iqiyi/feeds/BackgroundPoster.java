/*
 * Delivers queued events on at most one executor task at a time. enqueue starts a task only while
 * scheduled is false, and run drains the queue until it stays empty. The flag is set and cleared
 * under this object's lock together with a queue check, so a post added just as draining ends is
 * either caught by the recheck or starts a new task.
 */
package com.iqiyi.feeds;

import android.util.Log;

final class BackgroundPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventBus eventBus;

    private volatile boolean scheduled;

    BackgroundPoster(EventBus eventBus) {

        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {

        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!scheduled) {
                scheduled = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits up to 1000 ms for another post, so posts arriving in a spread-out
                    // burst reuse the running task instead of each starting a new one.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                scheduled = false;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Clears the flag on an interrupt or a subscriber exception too, so a later enqueue
            // can start a fresh task.
            scheduled = false;
        }
    }
}
