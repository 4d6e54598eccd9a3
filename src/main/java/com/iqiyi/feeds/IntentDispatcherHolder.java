/*
 * Holds one process-wide IntentDispatcher. Only the first setDispatcher call made while the slot
 * is empty takes effect, and later calls are ignored.
 */
package com.iqiyi.feeds;

import java.util.concurrent.atomic.AtomicReference;

public final class IntentDispatcherHolder {
    private static final AtomicReference<IntentDispatcher> dispatcherRef = new AtomicReference<>();

    static IntentDispatcher getDispatcher() {
        return dispatcherRef.get();
    }

    public static void setDispatcher(IntentDispatcher dispatcher) {
        dispatcherRef.compareAndSet(null, dispatcher);
    }
}
