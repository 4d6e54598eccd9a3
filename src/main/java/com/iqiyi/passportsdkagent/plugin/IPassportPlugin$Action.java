/*
 * Integer action request codes in the 1000 range; 1002 to 1004 are not assigned here.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.Keep;

/**
 * 不可变更，不可混淆，对外开放
 */
@Keep
public interface IPassportPlugin$Action {

    int ACT_RENEW_COOKIE = 1001;

    int ACT_AUTH_AND_UPDATE = 1005;

    int ACT_VERIFY_PHONE_FOR_COMMENT = 1006;

    int ACT_GET_IQIYI_USER_INFO = 1007;

    int ACT_SET_STATUSBARHEIGHT = 1008;
}
