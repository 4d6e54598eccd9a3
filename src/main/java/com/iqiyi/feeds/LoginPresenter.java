/*
 * Connects a LoginContract.LoginView to PassportFacade. Each request method shows loading and then
 * sends its request with the one shared listener. When an answer arrives, every listener method
 * first hides loading and then calls exactly one view method, so loading is hidden whichever
 * listener method is called.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

public class LoginPresenter implements LoginContract.LoginRequester {
    /**
     * Held strongly for the presenter's whole life; listener methods use it whenever a response
     * arrives.
     */
    private LoginContract.LoginView view;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void loginWithCode(String areaCode, String phoneNumber, String code) {
        this.view.showLoading();
        // callback is a field initializer, so it is set during construction and is not null by the
        // time a request is sent.
        PassportFacade.sendPhoneRequest(areaCode, phoneNumber, code, this.callback);
    }

    @Override
    public void loginWithToken(String token, String authCode, String tokenType, String authType) {
        this.view.showLoading();
        PassportFacade.sendPhoneRequestWithExtra(token, authCode, tokenType, authType, this.callback);
    }

    @Override
    public void bindAccount(String tokenType, String authCode, String phoneNumber, String cipherText) {
        this.view.showLoading();
        // An empty string fills the fourth argument of sendPhoneRequestFull.
        PassportFacade.sendPhoneRequestFull(tokenType, authCode, phoneNumber, "", cipherText, this.callback);
    }

    private LoginEventListener callback = new LoginEventListener() {
        @Override
        public void onRetry() {
            LoginPresenter.this.view.hideLoading();
            LoginPresenter.this.view.showRetry();
        }

        @Override
        public void onMessage(String message) {
            LoginPresenter.this.view.hideLoading();
            LoginPresenter.this.view.showMessage(message);
        }

        @Override
        public void onToast(String message) {
            LoginPresenter.this.view.hideLoading();
            LoginPresenter.this.view.showToast(message);
        }

        @Override
        public void onSessionReceived(CheckEnvResult session) {
            LoginPresenter.this.view.hideLoading();
            LoginPresenter.this.view.showSession(session);
        }

        @Override
        public void onLoginResponse(UserInfo.LoginResponse response) {
            LoginPresenter.this.view.hideLoading();
            // A null response gives showErrorDetail(null, null).
            String errorCode = null;
            String errorMsg = null;
            if (response != null) {
                errorCode = response.code;
                errorMsg = response.msg;
            }
            LoginPresenter.this.view.showErrorDetail(errorCode, errorMsg);
        }

        @Override
        public void onPhoneResponse(UserInfo.LoginResponse response) {
            LoginPresenter.this.view.hideLoading();
            // A null response shows an error with a null message.
            String errorMsg = null;
            if (response != null) {
                errorMsg = response.msg;
            }
            LoginPresenter.this.view.showError(errorMsg);
        }

        @Override
        public void onVerifyResponse(UserInfo.LoginResponse response) {
            LoginPresenter.this.view.hideLoading();
            // dismiss2 forwards to onLoginSuccess unless the view overrides it.
            LoginPresenter.this.view.dismiss2();
        }

        @Override
        public void onHint(String message) {
            LoginPresenter.this.view.hideLoading();
            LoginPresenter.this.view.showSmsError(message);
        }

        @Override
        public void onCancel() {
            LoginPresenter.this.view.hideLoading();
            // A cancel outcome leads to showSuccess on the view.
            LoginPresenter.this.view.showSuccess();
        }

        @Override
        public void onLoading() {
            LoginPresenter.this.view.hideLoading();
            // showVerify forwards to showVerifyDevice by default.
            LoginPresenter.this.view.showVerify();
        }

        @Override
        public void onComplete() {
            LoginPresenter.this.view.hideLoading();
            // Completion is shown as the privacy prompt.
            LoginPresenter.this.view.showPrivacy();
        }
    };
}
