/*
 * Creates threads named prefix-N, where N counts up from 0 for each factory. Each thread sets its
 * own Android priority before running its task.
 */
package com.iqiyi.feeds;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    final String namePrefix;
    final int priority;
    final AtomicInteger counter = new AtomicInteger();

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix + "-" + counter.getAndIncrement()) {
            @Override
            public void run() {
                // This is set inside run because setThreadPriority acts on the calling thread,
                // which must be the new thread itself.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
