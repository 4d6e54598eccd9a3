package com.iqiyi.feeds;

/**
 * Runs a built HttpRequest2 and reports through the request's own callback.
 */
public interface HttpExecutor {
    <T> void execute(HttpRequest2<T> request);

    /** Sends a request the passport module built with its own callback. */
    default void setAuthCallback(HttpRequest2<?> request) {
        execute(request);
    }
}
