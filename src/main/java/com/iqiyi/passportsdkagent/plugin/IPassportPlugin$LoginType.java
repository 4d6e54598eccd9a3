/*
 * Login channel codes; getSNSLoginType turns 10, 11, 12 and 20 into other codes and maps 13 to 0.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.Keep;

/**
 * 不可变更，不可混淆，对外开放
 */
@Keep
public interface IPassportPlugin$LoginType {

    int T_LOGIN_WECHAT = 10;
    int T_LOGIN_QQ = 11;
    int T_LOGIN_SINA = 12;
    int T_LOGIN_QIYI = 13;

    /**
     * 隐式登录
     */
    int SLIENT_LOGIN = 20;

}
