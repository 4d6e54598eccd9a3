/*
 * Receives the integer failure code that login and binding flows report.
 */
package com.iqiyi.feeds;

public interface FailureStateCallback {
    /**
     * 绑定百度账号失败时, 返回错误码由调用者处理
     */
    public void onFailure(int code);
}
