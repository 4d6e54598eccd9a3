package com.iqiyi.passportsdkagent.login;

/** Result of the phone verification check (actions 2005/2006). */
public class VerifyPhoneStateEvent {
    public boolean isSuccess;
    public String authcookie;

    public VerifyPhoneStateEvent(boolean isSuccess, String authcookie) {
        this.isSuccess = isSuccess;
        this.authcookie = authcookie;
    }
}
