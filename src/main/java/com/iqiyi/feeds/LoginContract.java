package com.iqiyi.feeds;

/**
 * Pairs the login screen's view with the requester that sends phone login calls.
 */
public interface LoginContract {

    /**
     * LoginPresenter calls hideLoading before each of the other methods.
     */
    interface LoginView {
        void showPrivacy();

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showSession(CheckEnvResult session);

        void showRetry();

        void showError(String message);

        void showToast(String message);

        void dismiss2();

        void showSuccess();

        void showSmsError(String message);

        void showErrorDetail(String errorCode, String errorMessage);

        void showVerify();
    }

    interface LoginRequester {

        void loginWithCode(String areaCode, String phoneNumber, String code);

        void loginWithToken(String token, String authCode, String tokenType, String authType);

        void bindAccount(String authCode, String loginType, String phoneNumber, String cipherText);
    }
}
