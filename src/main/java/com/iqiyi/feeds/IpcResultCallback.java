/*
 * Abstract receiver for a cross-process call's result; onFallback does nothing unless overridden.
 */
package com.iqiyi.feeds;

/**
 * 跨进程调用的结果回调。
 *
 * @param <ResultType> 此callback回调结果类型
 */
public abstract class IpcResultCallback<ResultType> {

    public abstract void onResult(ResultType result);

    public void onFallback(Object fallbackResult) {
    }

}
