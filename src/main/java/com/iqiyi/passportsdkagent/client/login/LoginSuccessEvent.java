/*
 * Event posted after a successful login. It carries where the login started, its type, seat, toast
 * text, a bind flag and the returned LoginParams. The login aspect reads data.requestId to resume
 * the call it deferred.
 */
package com.iqiyi.passportsdkagent.client.login;

import com.iqiyi.feeds.LoginParams;

public class LoginSuccessEvent {

    //////   登录来源标识   ///////
    public static final int FROM_GUIDE = 0;
    public static final int FROM_SIGNIN = 1;
    public static final int FROM_HINT_DIALOG = 2;
    public static final int FROM_MINE = 3;
    public static final int FROM_HOME = 4;
    public static final int FROM_FOLLOW = 5;
    public static final int FROM_BASE = 6;
    public static final int FROM_SUB_VERIFY = 7;
    public static final int FROM_LOGIN_PHONE = 8;
    public static final int FROM_COMMENT_VERIFY_PHONE = 9;

    public int mLoginFrom;
    /**
     * Defaults to true, and no constructor sets it, so it changes only through a direct field
     * write.
     */
    public boolean success = true;
    public int type;
    public int loginSeat;
    public String toast;
    /**
     * Only the five-argument constructor fills data; LoginAspect ignores any event whose data is
     * null.
     */
    public LoginParams data;
    /**
     * Stored apart from data.requestId; the login aspect matches pending calls on data.requestId,
     * not on this field.
     */
    public int taskId;
    public boolean isBind; //用于标识是否为绑定账号

    public LoginSuccessEvent(int from, int type) {
        mLoginFrom = from;
        this.type = type;
    }

    public LoginSuccessEvent(int from, int type, int taskId) {
        mLoginFrom = from;
        this.type = type;
        this.taskId = taskId;
    }

    public LoginSuccessEvent(int from, int type, boolean isBind) {
        mLoginFrom = from;
        this.type = type;
        this.isBind = isBind;
    }

    public LoginSuccessEvent(int from, int seat, int type, int taskId, LoginParams data) {
        mLoginFrom = from;
        this.loginSeat = seat;
        this.type = type;
        this.taskId = taskId;
        this.data = data;
    }

    public LoginSuccessEvent() {

    }

    public boolean isSuccess() {
        return success;
    }


}
