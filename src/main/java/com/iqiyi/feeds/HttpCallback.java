package com.iqiyi.feeds;

/**
 * Result callback. The failure value is untyped.
 */
public interface HttpCallback<T> {
    void onSuccess(T t);

    void onFailure(Object error);
}
