package com.iqiyi.feeds;

/** Result of sending an SMS code in the safety inspection flow. */
public interface SmsCallback {
    void onSuccess();

    void onError(String code, String msg);

    void onCancel();

    void onComplete();
}
