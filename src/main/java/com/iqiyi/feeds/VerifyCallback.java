package com.iqiyi.feeds;

/**
 * Result of a passport request the account pages start: a value on success, or the failure as an
 * error object or as the server's code and message, or a cancel. Each page overrides the forms its
 * request reports; the rest do nothing.
 */
public abstract class VerifyCallback<T> implements HttpCallback<T>, PassportResultListener {
    public void onSuccess(T data) {
    }

    public void onSuccess() {
    }

    public void onFailure(Object error) {
    }

    public void onFailure(String code, String msg) {
    }

    public void onCancel() {
    }

    public void handleResult(Boolean result) {
    }

    public void onResend() {
    }

    public void onSubmit() {
    }
}
