/*
 * Receives either a parsed result or the exception from an HTTP request.
 */
package com.iqiyi.feeds;

public interface HttpRequestCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
