// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): why a Weibo authorization failed.
package com.iqiyi.feeds;

public class AuthError {
    private final String errorMessage;

    public AuthError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
