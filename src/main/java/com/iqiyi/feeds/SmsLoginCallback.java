package com.iqiyi.feeds;

/** Result of checking an SMS sent up by the user (up-SMS verification). */
public interface SmsLoginCallback {
    void onSuccess(String newToken, boolean flag);

    void onFailed(String code);

    void onTimeout();

    void onShowTip(String message);
}
