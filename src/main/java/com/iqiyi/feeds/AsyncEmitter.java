package com.iqiyi.feeds;

/**
 * Receives the result of an AsyncAction.
 */
public interface AsyncEmitter<T> {
    void onSuccess(T value);

    void onError(Throwable error);
}
