/*
 * Lazily created singleton around one ThreadPool that submits Boolean suppliers to it, with a
 * callback for the result.
 */
package com.iqiyi.feeds;

import com.iqiyi.utils.thread.ThreadPool;

public class ThreadPoolHolder {
    ThreadPool threadPool;

    private static volatile ThreadPoolHolder instance;

    public static ThreadPoolHolder getInstance() {
        // Double-checked locking; volatile makes the constructed instance visible to threads that
        // skip the lock.
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPoolHolder();
                }
            }
        }

        return instance;
    }

    private ThreadPoolHolder() {
        threadPool = new ThreadPool("WowAppLike", 1, 1);
    }

    public interface ResultSupplier<T> {
        T get();
    }

    public TaskHandle<Boolean> runAsync(final ResultSupplier<Boolean> supplier, AsyncValueSource<Boolean> callback) {
        // The supplier runs as the pool's work and its value goes to the callback; the token is
        // not consulted.
        return threadPool.submit(new ThreadPool.Work<Boolean>() {
            @Override
            public Boolean compute(ThreadPool.Token token) {
                return supplier.get();
            }
        }, callback);
    }
}
