package com.iqiyi.passportsdkagent.client.login;

/** Outcome of a one-tap (operator) login: the page it started from and a RESPONSE_* value. */
public class OptLoginCallbackEvent {
    public int from;
    public int responseType;

    public OptLoginCallbackEvent(int from, int responseType) {
        this.from = from;
        this.responseType = responseType;
    }
}
