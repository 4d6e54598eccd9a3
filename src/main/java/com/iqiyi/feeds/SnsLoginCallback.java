/*
 * Outcomes a social login reports: start, success, locked account, verification, real-name need,
 * or failure with or without code.
 */
package com.iqiyi.feeds;

public interface SnsLoginCallback {
    void onStart();

    void onLoginSuccess();

    void onAccountLocked();

    void onVerifyRequired();

    void onSpecialCode(String msg);

    void onNeedsRealName();

    void onCodeError(String code, String msg);

    void onUnknownError(String code, String msg);

    void onFailure();
}
