/*
 * Result codes from 2001 to 2008, with success odd and failure even for each action.
 * IClientPassportCallbackImpl.onActionResult switches on them to pick the event to post.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.Keep;

/**
 * 不可变更，不可混淆，对外开放
 */
@Keep
public interface IPassportPlugin$ActionResult {

    int RESP_RENEW_COOKIE_SUCCESS = 2001;
    int RESP_RENEW_COOKIE_FAILED = 2002;

    int RESP_AUTH_AND_UPDATE_SUCCESS = 2003;
    int RESP_AUTH_AND_UPDATE_FAILED = 2004;

    int RESP_VERIFY_PHONE_FOR_COMMENT_SUCCESS = 2005;
    int RESP_VERIFY_PHONE_FOR_COMMENT_FAILED = 2006;

    int RESP_GET_IQIYI_USER_INFO_SUCCESS = 2007;
    int RESP_GET_IQIYI_USER_INFO_FAILED = 2008;

}
