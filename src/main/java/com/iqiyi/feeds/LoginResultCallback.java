package com.iqiyi.feeds;

/** Result of a login request: the new token, or the server's code and message. */
public interface LoginResultCallback {
    void onSuccess(String token);

    void onFailure(String code, String message);
}
