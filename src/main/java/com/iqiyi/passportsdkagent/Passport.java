package com.iqiyi.passportsdkagent;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;

/**
 * The login state as the news pages ask for it, answered by the passport agent.
 */
public class Passport {
    public static boolean isLogin() {
        return PassportUtil.isLogin();
    }

    public static UserInfo getCurrentUser() {
        return PassportUtil.getUserInfo();
    }
}
