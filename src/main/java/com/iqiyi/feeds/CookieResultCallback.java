/*
 * Gets either a typed result on success or an error code string on failure.
 */
package com.iqiyi.feeds;

public interface CookieResultCallback<T> {
    void onSuccess(T t);

    void onError(String code);
}
