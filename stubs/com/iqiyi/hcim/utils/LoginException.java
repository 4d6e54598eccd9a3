// Stand-in for the IM SDK's login parameter error (com.iqiyi.hcim.utils.LoginException).
package com.iqiyi.hcim.utils;

public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
