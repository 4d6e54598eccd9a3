/*
 * Holds the bus configuration flags and executor, with their defaults set on the fields.
 * MetroBuilder extends this class, and MeasuringPoster reads the package-private fields directly
 * when it builds the bus.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BusBuilder {
    /**
     * One cached thread pool, shared by every builder that leaves executorService unchanged.
     */
    private final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    boolean strictMethodVerification;
    boolean ignoreGeneratedIndex;

    boolean logSubscriberExceptions = true;
    boolean logNoSubscriberMessages = true;
    boolean sendSubscriberExceptionEvent = true;
    boolean sendNoSubscriberEvent = true;
    boolean throwSubscriberException = true;
    boolean subscriptionRequired;

    ExecutorService executorService = DEFAULT_EXECUTOR;
    List<SubscriberInfoIndex> subscriberIndexes;

    BusBuilder() {
    }

    /**
     * Default: true
     */
    public BusBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }
}
