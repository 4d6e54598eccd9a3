package com.iqiyi.feeds;

/**
 * Runs a built HttpRequest2 and reports through the request's own callback.
 */
public interface HttpExecutor {
    <T> void execute(HttpRequest2<T> request);
}
