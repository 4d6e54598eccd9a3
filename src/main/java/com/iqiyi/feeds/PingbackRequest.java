/*
 * Base for one HTTP request built from one or more pingbacks. Subclasses build and execute the
 * request in send and pass the result to handleResponse, which logs a missing response and routes
 * success or failure to the callback.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * 封装了这次GET/POST请求及其结果的处理
 */
abstract class PingbackRequest {

    abstract void send(PingbackCallback callback);

    /**
     * 处理网络请求结果
     *
     * @param pingbacks 关联的Pingback
     * @param callback  发送PB请求结果处理器
     */
    void handleResponse(List<Pingback> pingbacks, @Nullable NetResult<Object> response, @Nullable PingbackCallback callback) {
        // 创建不了请求或网络库没有初始化时，会执行到这里
        if (response == null) {
            PingbackLogger.errorMessage("PingbackManager.Sender",
                    "Null response, Dropping pingback. Have you initialized Network library?");
            return;
        }
        // Without a callback, a failed response is not logged either.
        if (null == callback) {
            // 未提供回调时不处理结果
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess(pingbacks);
        } else {
            // getError may be null; the callback then receives a null exception and only the
            // warning message is logged.
            Exception error = response.getError();
            callback.onFailure(pingbacks, error);
            PingbackLogger.warnMessage("PingbackManager.Sender", "Failed: ", pingbacks.size(), " ", pingbacks);
            if (error != null) {
                PingbackLogger.warn("PingbackManager.Sender", error);
            }
        }
    }
}
