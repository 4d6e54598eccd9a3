package com.iqiyi.feeds;

/**
 * Receives the result of an account operation.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
