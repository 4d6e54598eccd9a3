package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * The passport agent of the main process, behind IPassportAgent, under the names its caller
 * (PassportAgentMQPluginImpl) uses: the passport plug-in (PassportAgentPlugin) does the jobs -
 * pages, logins by type and actions run on the main thread, and their answers, the passport's
 * login, user-change and logout news and share results go to the client callback and to each
 * registered callback. A login type the plug-in starts nothing for opens the login page.
 */
public class PassportAgentImpl extends PassportAgentPlugin implements IPassportPlugin.Action {

    public PassportAgentImpl(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** What the passport client calls on login (start), user info change (stop) and logout (release). */
    public Lifecycle getPassportCallback() {
        return getLifecycle();
    }

    public void setCallback(BridgeCallback callback) {
        registerCallback(callback);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Read from the passport client of this process, without the module's message. */
    @Override
    public UserInfo getUserInfo() {
        return PassportFacade.getUserInfo();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    public String getAuthcookie() {
        String cookie = UserStateUtils.getCookieQencry();
        return cookie == null ? "" : cookie;
    }

    /** WeChat, QQ, Weibo and silent login as the plug-in starts them; any other type opens the login page. */
    public void login(int type) {
        if (type == T_LOGIN_WECHAT || type == T_LOGIN_QQ || type == T_LOGIN_SINA || type == SILENT_LOGIN) {
            postStatus(type);
        } else {
            postLaunch(LOGIN_NORMAL);
        }
    }

    public void showPage(int page) {
        postLaunch(page);
    }

    public void sendAction(int action, Bundle bundle) {
        postAction(action, bundle);
    }

    public void renewCookie() {
        sendAction(ACT_RENEW_COOKIE, null);
    }

    public void authAndUpdateUserInfo() {
        sendAction(ACT_AUTH_AND_UPDATE, null);
    }

    public void mustVerifyForComment() {
        sendAction(ACT_VERIFY_PHONE_FOR_COMMENT, null);
    }

    public void getQiyiUserInfo() {
        sendAction(ACT_GET_IQIYI_USER_INFO, null);
    }
}
