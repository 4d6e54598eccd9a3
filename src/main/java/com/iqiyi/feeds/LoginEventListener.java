package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Outcome callbacks for a passport login request; LoginPresenter implements each one by hiding the
 * loading state and then calling a single view method.
 */
public interface LoginEventListener {

    void onRetry();

    void onMessage(String message);

    void onToast(String message);

    void onSessionReceived(CheckEnvResult session);

    void onLoginResponse(UserInfo.LoginResponse response);

    void onPhoneResponse(UserInfo.LoginResponse response);

    void onVerifyResponse(UserInfo.LoginResponse response);

    void onHint(String message);

    void onCancel();

    void onLoading();

    void onComplete();
}
