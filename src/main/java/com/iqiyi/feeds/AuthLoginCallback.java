package com.iqiyi.feeds;

/**
 * Result of LoginManager.authLogin: the new authcookie, a refusal (for P00182/P00180 as
 * "code#msg"), a notice (P00908) or a failed transport.
 */
public interface AuthLoginCallback {
    void onSuccess(String authcookie, boolean isNewUser);

    void onFailure(String message);

    void onNotice(String message);

    void onNetworkError();
}
