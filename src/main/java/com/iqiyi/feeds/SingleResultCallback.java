/*
 * Generic callback that receives a single result of type T.
 */
package com.iqiyi.feeds;

public interface SingleResultCallback<T> {

    void onResult(T t);

}
