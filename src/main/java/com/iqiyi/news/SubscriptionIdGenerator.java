package com.iqiyi.news;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out process-unique ids (1, 2, 3, ...) that pages use to tag their requests and match the
 * answers posted back to them.
 */
public class SubscriptionIdGenerator {
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int nextId() {
        return lastId.incrementAndGet();
    }
}
