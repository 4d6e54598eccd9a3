/*
 * Logs a user in with a third-party token and turns the server's result code into one
 * SnsLoginCallback call. loginWithParams posts the token to the save-auth-token URL. A reply code
 * of P01119 triggers one repeat of the same request; any other code goes to handleLoginCode, which
 * ThirdpartyWebView also uses. On A00000 the session's auth cookie is verified, and extra fields
 * from LoginSession are copied onto the current user's login response before onLoginSuccess.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

public class ThirdpartyLoginHelper {

    public static void loginWithParams(final int type, final String userId,
                                final String token, final String phone,
                                final String areaCode, final String deviceId,
                                final SnsLoginCallback callback) {
        // Starts with canRetry true, so at most two requests are made.
        loginWithParams(type, userId, token, phone, areaCode, deviceId, callback, true);
    }

    private static void loginWithParams(final int type, final String userId,
                                final String token, final String phone,
                                final String areaCode, final String deviceId,
                                final SnsLoginCallback callback, final boolean canRetry) {

        // onStart fires once per attempt, so twice when the P01119 retry happens. The retry passes
        // canRetry false, so a second P01119 goes to handleLoginCode; that code has no case there
        // and ends in onFailure.
        callback.onStart();

        SaveAuthTokenParser parser = new SaveAuthTokenParser();

        PassportHttpRequest<UserInfo.LoginResponse> request = PassportHttpRequest.create(UserInfo.LoginResponse.class)
                .setUrl(parser.getSaveAuthTokenUrl())
                .setMethod(1)
                .setParams(parser.buildSaveTokenParams(type, userId, token, phone, areaCode, deviceId))
                .setParser(parser)
                .setConnectTimeout(1)
                .setForceRefresh()
                .setCallback(new HttpCallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse loginResponse) {
                        if (canRetry && "P01119".equals(loginResponse.code)) {
                            loginWithParams(type, userId, token, phone, areaCode, deviceId, callback, false);

                            return;
                        } else {
                            handleLoginCode(loginResponse.code, loginResponse.msg, callback);
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A failed request reports a plain onFailure with no code.
                        callback.onFailure();
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Verifies the cookie_qencry held by LoginSession. On success, each of choose_content,
     * privilege_content, accept_notice and bind_type that is non-empty in LoginSession is set on
     * the response object from PassportFacade.getUserInfo; empty ones leave the existing values.
     * Failure and cancel both end in onFailure.
     */
    private static void loadLocalLoginInfo(final SnsLoginCallback callback) {
        PassportFacade.verifyAuthCookie(LoginSession.getInstance()
                .getLoginResponse()
                .cookie_qencry, new PassportResultListener() {
            @Override
            public void onSuccess() {
                UserInfo.LoginResponse loginResponse = PassportFacade.getUserInfo()
                        .getLoginResponse();
                if (!TextUtils.isEmpty(LoginSession.getInstance()
                        .getLoginResponse().choose_content)) {
                    loginResponse.choose_content = LoginSession.getInstance()
                            .getLoginResponse().choose_content;
                }
                if (!TextUtils.isEmpty(LoginSession.getInstance()
                        .getLoginResponse().privilege_content)) {
                    loginResponse.privilege_content = LoginSession.getInstance()
                            .getLoginResponse().privilege_content;
                }
                if (!TextUtils.isEmpty(LoginSession.getInstance()
                        .getLoginResponse().accept_notice)) {
                    loginResponse.accept_notice = LoginSession.getInstance()
                            .getLoginResponse().accept_notice;
                }
                if (!TextUtils.isEmpty(LoginSession.getInstance()
                        .getLoginResponse().bind_type)) {
                    loginResponse.bind_type = LoginSession.getInstance()
                            .getLoginResponse().bind_type;
                }
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(String s, String s1) {
                callback.onFailure();
            }

            @Override
            public void onCancel() {
                callback.onFailure();
            }
        });
    }

    /**
     * Only A00000 leads to a further request, and P00182 and P00180 both go to onCodeError. Any
     * unlisted code, P01119 included, ends in onFailure. A null code makes the String switch throw
     * NullPointerException.
     */
    public static void handleLoginCode(String code, String msg, SnsLoginCallback callback) {
        switch (code) {
            case "A00000": //登录成功
                loadLocalLoginInfo(callback);
                break;
            case "P00803":
                callback.onAccountLocked();
                break;
            case "P00801":
                callback.onVerifyRequired();
                break;
            case "P00908":
                callback.onSpecialCode(msg);
                break;
            case "P00807":
                callback.onNeedsRealName();
                break;
            case "P00182":
                callback.onCodeError(code, msg);
                break;
            case "P00180":
                callback.onCodeError(code, msg);
                break;
            case "P01118":
                callback.onUnknownError(code, msg);
                break;
            default:
                callback.onFailure();
        }
    }


}
