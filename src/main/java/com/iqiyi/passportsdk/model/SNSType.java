package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * A third-party account kind as the account pages pass it around: the login type the passport
 * server knows it by (2 Weibo, 4 QQ, 29 WeChat, ...), the bind type, and the name of its web
 * login config.
 */
public class SNSType implements Serializable {
    /** The ordinal of each value is the server's bind type: Weibo binds as 2, QQ as 4. */
    public enum SNSBIND_TYPE {
        NONE, TYPE_1, SINA, TYPE_3, QZONE
    }

    public int login_type;
    public int bind_type;
    public String config_name;
}
