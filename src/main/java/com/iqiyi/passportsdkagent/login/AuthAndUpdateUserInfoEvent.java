package com.iqiyi.passportsdkagent.login;

/** Result of re-checking the login cookie and refreshing the user info (actions 2003/2004). */
public class AuthAndUpdateUserInfoEvent {
    public boolean isSuccess;
    public String code;

    public AuthAndUpdateUserInfoEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
