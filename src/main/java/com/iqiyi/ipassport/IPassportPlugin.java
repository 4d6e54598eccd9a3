/*
 * Integer constants shared across the passport bridge: action codes passed to
 * IPassportAgent.sendAction, result codes, page ids and login types.
 */
package com.iqiyi.ipassport;

import android.support.annotation.Keep;

@Keep
public interface IPassportPlugin {
    @Keep
    interface Action {
        int ACT_RENEW_COOKIE = 1001;
        int ACT_AUTH_AND_UPDATE = 1005;
        int ACT_VERIFY_PHONE_FOR_COMMENT = 1006;
        int ACT_GET_IQIYI_USER_INFO =1007;
        int ACT_SET_STATUSBARHEIGHT = 1008;
    }

    /**
     * Result codes come in success and failed pairs for actions 1001, 1005, 1006 and 1007; for
     * example, renewing the cookie answers 2001 or 2002. ACT_SET_STATUSBARHEIGHT has no pair here.
     */
    @Keep
    interface ActionResult {
        int RESP_RENEW_COOKIE_SUCCESS = 2001;
        int RESP_RENEW_COOKIE_FAILED = 2002;
        int RESP_AUTH_AND_UPDATE_SUCCESS = 2003;
        int RESP_AUTH_AND_UPDATE_FAILED = 2004;
        int RESP_VERIFY_PHONE_FOR_COMMENT_SUCCESS = 2005;
        int RESP_VERIFY_PHONE_FOR_COMMENT_FAILED = 2006;
        int RESP_GET_IQIYI_USER_INFO_SUCCESS = 2007;
        int RESP_GET_IQIYI_USER_INFO_FAILED = 2008;
    }

    /**
     * Page ids 0 to 7, used as the pageId argument of IPassportAgent.nav.
     */
    @Keep
    interface Page {
        int HOME = 0;
        //账号管理
        int MANAGE_USER = 1;
        //登录页面
        int LOGIN_NORMAL = 2;
        // 登录弹框
        int LOGIN_DIALOG = 3;
        // 编辑个人信息
        int EDIT_PERSON_INFO = 4;
        //绑定手机页面
        int BIND_PHONE =5;
        //注销账号页面
        int UNREGISTER_ACCOUNT =6;
        //账号查询审核或解冻页面
        int QUERY_OR_UNFREEZE_ACCOUNT =7;
    }

    /**
     * Values for the loginType argument of IPassportAgent.login.
     */
    @Keep
    interface LoginType {
        // 微信登录
        int T_LOGIN_WECHAT = 10;
        // qq登录
        int T_LOGIN_QQ = 11;
        // 微博登录
        int T_LOGIN_SINA = 12;
        // 爱奇艺登录
        int T_LOGIN_QIYI = 13;
        // 静默登录
        int SILENT_LOGIN = 20;
    }

}
