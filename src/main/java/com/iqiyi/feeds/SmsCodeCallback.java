package com.iqiyi.feeds;

/** Result of requesting an SMS verification code. */
public interface SmsCodeCallback {
    void onSuccess();

    void onFailed(String msg);

    void onFailedWithCode(String code, String msg);

    void onNetworkTimeout();

    void onSmsOverLimit();

    void onNeedCaptcha();
}
