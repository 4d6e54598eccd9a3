/*
 * Runs HTTP requests synchronously into a NetResult, queues them, or cancels them.
 */
package com.iqiyi.feeds;

import com.velreren.net.adapter.HttpRequest;

public interface RequestExecutor {

    <T> NetResult<T> execute(HttpRequest<T> request);

    <T> void enqueue(HttpRequest<T> request);

    <T> void cancel(HttpRequest<T> request);
}
