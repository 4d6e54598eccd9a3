package com.iqiyi.feeds;

/**
 * What a login request carries back to its caller in the login result events. create(a, b, c, d)
 * keeps the values in call order: a is the caller's task id, c the request code that callers
 * match the result against (read as requestCode, requestId or loginId).
 */
public class LoginParams {
    public int a;
    public int b;
    public int c;
    public int d;
    public int requestCode;
    public int requestId;
    public int loginId;

    public static LoginParams create(int a, int b, int c, int d) {
        LoginParams params = new LoginParams();
        params.a = a;
        params.b = b;
        params.c = c;
        params.d = d;
        params.requestCode = c;
        params.requestId = c;
        params.loginId = c;
        return params;
    }
}
