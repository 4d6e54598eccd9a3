/*
 * Caller-supplied result handler; onResult does nothing unless a subclass overrides it.
 */
package com.iqiyi.feeds;

/***
 * 主进程回调事件通知
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T result);

    public void onResult(Object result) {
    }

}
