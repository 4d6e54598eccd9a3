/*
 * Event carrying the login type and the returned login parameters for a failed login attempt.
 */
package com.iqiyi.passportsdkagent.client.login;

import com.iqiyi.feeds.LoginParams;

public class LoginFailedEvent {
    public LoginParams returnParamsHelper;
    public int mLoginType;

    public LoginFailedEvent(int loginType, LoginParams returnParamsHelper) {
        mLoginType = loginType;
        this.returnParamsHelper = returnParamsHelper;
    }
}
