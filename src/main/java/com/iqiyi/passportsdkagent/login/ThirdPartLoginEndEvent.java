package com.iqiyi.passportsdkagent.login;

/** A third-party login (WeChat, QQ, Weibo) ended without success; type is the SNS login type. */
public class ThirdPartLoginEndEvent {
    public int type;

    public ThirdPartLoginEndEvent(int type) {
        this.type = type;
    }
}
