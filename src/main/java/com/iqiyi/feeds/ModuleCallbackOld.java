/*
 * Callback with a typed success result and a failure that takes no arguments.
 */
package com.iqiyi.feeds;

public interface ModuleCallbackOld<T>{

    void onSuccess(T result);

    void onFailure();
}
