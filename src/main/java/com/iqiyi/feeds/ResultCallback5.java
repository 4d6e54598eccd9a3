package com.iqiyi.feeds;

/**
 * Single-method callback delivering one result of type T.
 */
public interface ResultCallback5<T> {

    void onResult(T t);

}
