package com.iqiyi.feeds;

/**
 * Result of checking an SMS sent up by the user (up-SMS verification), an auth login through
 * PassportFacade.sendRequest: the authcookie, a refusal ("code#msg" for P00182/P00180), a tip to
 * show, or no answer in time.
 */
public abstract class SmsLoginCallback implements RequestCallback, AuthLoginCallback {
    public abstract void onSuccess(String newToken, boolean flag);

    public abstract void onFailed(String code);

    public abstract void onTimeout();

    public abstract void onShowTip(String message);

    @Override
    public void onSuccess(String token) {
        onSuccess(token, false);
    }

    @Override
    public void onFailure(String code, String msg) {
        if ("P00182".equals(code) || "P00180".equals(code)) {
            onFailed(code + "#" + msg);
        } else {
            onFailed(msg);
        }
    }

    @Override
    public void onFailure(String message) {
        onFailed(message);
    }

    @Override
    public void onNotice(String message) {
        onShowTip(message);
    }

    @Override
    public void onNetworkError() {
        onTimeout();
    }
}
