/*
 * Delivers queued events on the looper passed to the constructor, one handler message at a time.
 * enqueue sends a message only while queued is false. handleMessage drains the queue, but once
 * maxMillisInHandler has passed it sends itself a new message and returns. This hands the looper
 * back, so a long queue does not hold the thread in one long stretch.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

final class HandlerPoster extends Handler {

    private final PendingPostQueue queue;
    private final int maxMillisInHandler;

    private final EventBus eventBus;
    private boolean queued;

    HandlerPoster(EventBus eventBus, Looper looper, int maxMillisInHandler) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInHandler = maxMillisInHandler;
        queue = new PendingPostQueue();
    }

    void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!queued) {
                queued = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // This locked recheck pairs with enqueue's locked check of queued, so a post
                    // added just as the queue empties is either polled here or sends a new
                    // message.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            queued = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);

                long timeInMethod = SystemClock.uptimeMillis() - started;
                // For example, with maxMillisInHandler at 10 and each delivery taking 4 ms, the
                // check fails at 4 and 8 ms and passes at 12 ms, after the third post.
                if (timeInMethod >= maxMillisInHandler) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Leaves queued true only when a new message is already pending. After an exception it
            // becomes false, so the next enqueue sends a message.
            queued = rescheduled;
        }
    }
}
