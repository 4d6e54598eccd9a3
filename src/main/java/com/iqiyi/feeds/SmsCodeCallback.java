package com.iqiyi.feeds;

/**
 * Result of requesting an SMS verification code; it is the StateListener that LoginFlowManager's
 * send-code requests report to (onStart success, onMessage failure, onResult failure with code,
 * onPause no answer, onResume over the limit, onStop captcha needed).
 */
public interface SmsCodeCallback extends StateListener {
    void onSuccess();

    void onFailed(String msg);

    void onFailedWithCode(String code, String msg);

    void onNetworkTimeout();

    void onSmsOverLimit();

    void onNeedCaptcha();

    @Override
    default void onStart() {
        onSuccess();
    }

    @Override
    default void onMessage(String msg) {
        onFailed(msg);
    }

    @Override
    default void onResult(String code, String msg) {
        onFailedWithCode(code, msg);
    }

    @Override
    default void onPause() {
        onNetworkTimeout();
    }

    @Override
    default void onResume() {
        onSmsOverLimit();
    }

    @Override
    default void onStop() {
        onNeedCaptcha();
    }
}
