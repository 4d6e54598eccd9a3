package com.iqiyi.passportsdkagent.login;

/** Result of renewing the auth cookie (actions 2001/2002); code is the failure code. */
public class RenewCookieEvent {
    public boolean isSuccess;
    public String code;

    public RenewCookieEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
