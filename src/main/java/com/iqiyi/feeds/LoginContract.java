/*
 * Declares the login screen's view and the request side that the presenter implements. Three view
 * methods have defaults that forward to others. showSession(CheckEnvResult) rebuilds a verify
 * answer and calls showSession(VerifyInfo), dismiss2 calls onLoginSuccess, and showVerify calls
 * showVerifyDevice, so implementers only need to supply the targets.
 */
package com.iqiyi.feeds;

public interface LoginContract {

    interface LoginView {
        void showPrivacy();

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        /** The environment check's answer, handed on as the verify answer the login page reads. */
        default void showSession(CheckEnvResult session) {
            // Builds {"code","msg","data":{"token","level","auth_type"}} from the result; a null
            // session throws at the first getter.
            org.json.JSONObject json = new org.json.JSONObject();
            org.json.JSONObject data = new org.json.JSONObject();
            try {
                json.put("code", session.getCode());
                json.put("msg", session.getMsg());
                data.put("token", session.getToken());
                data.put("level", session.getLevel());
                data.put("auth_type", session.getAuthType());
                json.put("data", data);
            } catch (org.json.JSONException ignored) {
                // put only fails for non-finite numbers, which these are not.
            }
            showSession(new VerifyInfo(json));
        }

        void showSession(VerifyInfo verifyInfo);

        void showRetry();

        void showError(String message);

        void showToast(String message);

        /**
         * LoginPresenter calls this after a verify response, so overriding it changes what that
         * response does.
         */
        default void dismiss2() {
            onLoginSuccess();
        }

        void onLoginSuccess();

        void showSuccess();

        void showSmsError(String message);

        void showErrorDetail(String errorCode, String errorMessage);

        default void showVerify() {
            showVerifyDevice();
        }

        void showVerifyDevice();
    }

    interface LoginRequester {

        void loginWithCode(String areaCode, String phoneNumber, String code);

        void loginWithToken(String token, String authCode, String tokenType, String authType);

        void bindAccount(String authCode, String loginType, String phoneNumber, String cipherText);
    }
}
