package com.iqiyi.feeds;

/** Result of a login or logout step that goes through another installed app (interflow). */
public abstract class InterflowListener {
    public void onSuccess() {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }

    public void onError(String code, String message) {
    }

    public void onSmsLimitExceeded() {
    }

    public void onNetworkError() {
    }
}
