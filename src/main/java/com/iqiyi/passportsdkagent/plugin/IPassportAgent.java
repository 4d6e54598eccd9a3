/*
 * Host-facing passport interface for login state, user info and the auth cookie. It also covers
 * login entry points that carry origin, seat and return parameters, as well as navigation,
 * callback registration and remote requests such as cookie renewal.
 */
package com.iqiyi.passportsdkagent.plugin;

import com.iqiyi.passportsdkagent.login.LoginReturnParamsHelper;
import com.iqiyi.passportsdk.model.UserInfo;

public interface IPassportAgent {
    /**
     * Login seat codes; -1 also matches the seat IClientPassportCallbackImpl falls back to after
     * each login result.
     */
    int LOGIN_SEAT_DEFAULT = -1;
    int LOGIN_SEAT_FOLLOW_BTN = 1;
    int LOGIN_SEAT_LOGIN_BTN = 2;


    /**
     * 是否已登录
     */
    boolean isLogin();

    UserInfo getUserInfo();

    String getAuthcookie();

    void login(@IPassportAgent$LoginSeat int loginFrom, int loginSeat, int loginType, LoginReturnParamsHelper returnParamsHelper);

    void login(@IPassportAgent$LoginSeat int loginFrom, int loginSeat, LoginReturnParamsHelper returnParamsHelper);

    void showLoginDialog();

    void logout();

    void nav(int page);

    void nav(int page, int data);

    void setCallback(IClientPassportCallback callback);

    void renewCookie();

    void authAndUpdateUserInfo();

    void getQiyiUserInfo(Object obj);

    void setCurrentUserInfo(UserInfo userInfo);

    void mustVerifyForComment();
}
