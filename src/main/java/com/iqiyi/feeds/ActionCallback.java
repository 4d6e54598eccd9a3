/*
 * Callback with a start hook, typed success, and code/message failure.
 */
package com.iqiyi.feeds;

public interface ActionCallback<T> {
    void onStart2();

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
