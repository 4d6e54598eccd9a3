package com.iqiyi.feeds;

/**
 * Callback with separate paths for a result and for an exception.
 */
public interface ResultCallback4<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
