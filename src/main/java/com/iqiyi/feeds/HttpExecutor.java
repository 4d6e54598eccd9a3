package com.iqiyi.feeds;

/**
 * Runs a built PassportHttpRequest and reports through the request's own callback.
 */
public interface HttpExecutor {
    <T> void execute(PassportHttpRequest<T> request);

    /** Sends a request the passport module built with its own callback. */
    default void setAuthCallback(PassportHttpRequest<?> request) {
        execute(request);
    }
}
