/*
 * Adds onData with a meta value; onSuccess does nothing here.
 */
package com.iqiyi.feeds;

public abstract class SimpleCallback<T, M> implements HttpCallback<T> {
    public abstract void onData(T data, M meta);

    @Override
    public void onSuccess(T t) {

    }
}
