package com.iqiyi.feeds;

/**
 * Result callback. The failure value is untyped.
 */
public interface HttpCallback<T> {
    void onSuccess(T t);

    /** The failure; callbacks written against onResult get it there. */
    default void onFailure(Object error) {
        onResult(error);
    }

    default void onResult(Object result) {
    }
}
