package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.mq.MQPassportCallbackImpl;
import com.iqiyi.passportsdkagent.client.plugin.IClientPassportCallbackImpl;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;

/**
 * The passport agent of the main process, behind IPassportAgent: it answers login state and user
 * info from the passport client, opens the account pages and the third-party logins, and hands
 * the passport's login, user-change and logout news on to the app's client callback.
 */
public class PassportAgentImpl implements IPassportPlugin.Page, IPassportPlugin.LoginType,
        IPassportPlugin.Action, IPassportPlugin.ActionResult {
    private final Context context;
    private final ClientCallback clientCallback = new MQPassportCallbackImpl();
    private BridgeCallback bridgeCallback;
    private int loginType = T_LOGIN_QIYI;
    private int statusBarHeight;

    private final Lifecycle passportCallback = new Lifecycle() {
        @Override
        public void start() {
            clientCallback.onLogin(loginType);
        }

        @Override
        public void stop() {
            clientCallback.onUserChange();
        }

        @Override
        public void release() {
            clientCallback.onLogout();
        }
    };

    public PassportAgentImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** What the passport client calls on login (start), user info change (stop) and logout (release). */
    public Lifecycle getPassportCallback() {
        return passportCallback;
    }

    public void setCallback(BridgeCallback callback) {
        bridgeCallback = callback;
    }

    public boolean isLogin() {
        return PassportFacade.isLoggedIn();
    }

    public UserInfo getUserInfo() {
        return PassportFacade.getUserInfo();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        PassportFacade.updateUserInfo(userInfo);
    }

    public String getAuthcookie() {
        String cookie = UserStateUtils.getCookieQencry();
        return cookie == null ? "" : cookie;
    }

    public void logout() {
        PassportFacade.logout(true);
    }

    /** Phone login opens the login page; WeChat, QQ and Weibo run in the window-less SSO host. */
    public void login(int type) {
        loginType = type;
        switch (type) {
            case T_LOGIN_WECHAT:
            case T_LOGIN_QQ:
            case T_LOGIN_SINA:
                LoginActivity2.start(context, IClientPassportCallbackImpl.getSNSLoginType(type));
                break;
            case SILENT_LOGIN:
                ActivityUtils2.startPhoneAccountActivity(context, 33);
                break;
            default:
                showPage(LOGIN_NORMAL);
                break;
        }
    }

    public void showPage(int page) {
        switch (page) {
            case LOGIN_DIALOG:
                LoginActivity.showLoginDialog(context, 0, "", "", "", "", 0, null);
                break;
            case LOGIN_NORMAL:
                ActivityUtils2.startPhoneAccountActivity(context, 1);
                break;
            case EDIT_PERSON_INFO:
                ActivityUtils2.startPhoneAccountActivity(context, 2);
                break;
            case BIND_PHONE:
                ActivityUtils2.startPhoneAccountActivity(context, 3);
                break;
            default:
                // Home, user management and account pages all start from the account page.
                ActivityUtils2.startPhoneAccountActivity(context, 0);
                break;
        }
    }

    public void renewCookie() {
        String cookie = UserStateUtils.getCookieQencry();
        if (TextUtils.isEmpty(cookie)) {
            answer(RESP_RENEW_COOKIE_FAILED, "no_login");
            return;
        }
        PassportFacade.verifyAuthCookieAsync(cookie, new LoginListener2() {
            @Override
            public void onSuccess() {
                answer(RESP_RENEW_COOKIE_SUCCESS, null);
            }

            @Override
            public void onFailure(String code, String msg) {
                answer(RESP_RENEW_COOKIE_FAILED, code);
            }

            @Override
            public void onCancel() {
                answer(RESP_RENEW_COOKIE_FAILED, "network");
            }
        });
    }

    public void authAndUpdateUserInfo() {
        String cookie = UserStateUtils.getCookieQencry();
        if (TextUtils.isEmpty(cookie)) {
            answer(RESP_AUTH_AND_UPDATE_FAILED, "no_login");
            return;
        }
        PassportFacade.verifyAuthCookie(cookie, new LoginListener2() {
            @Override
            public void onSuccess() {
                answer(RESP_AUTH_AND_UPDATE_SUCCESS, null);
            }

            @Override
            public void onFailure(String code, String msg) {
                answer(RESP_AUTH_AND_UPDATE_FAILED, code);
            }

            @Override
            public void onCancel() {
                answer(RESP_AUTH_AND_UPDATE_FAILED, "network");
            }
        });
    }

    /** A comment needs a bound phone: with one it answers at once, without one the bind page opens. */
    public void mustVerifyForComment() {
        if (isLogin() && !UserStateUtils.isPhoneUnbound()) {
            answer(RESP_VERIFY_PHONE_FOR_COMMENT_SUCCESS, getAuthcookie());
        } else {
            answer(RESP_VERIFY_PHONE_FOR_COMMENT_FAILED, null);
            if (isLogin()) {
                showPage(BIND_PHONE);
            }
        }
    }

    public void getQiyiUserInfo() {
        if (!isLogin()) {
            clientCallback.onActionResult(RESP_GET_IQIYI_USER_INFO_FAILED, null);
            return;
        }
        UserInfo user = getUserInfo();
        Bundle data = new Bundle();
        data.putString("uid", UserStateUtils.getUserId2());
        data.putString("authcookie", getAuthcookie());
        if (user.getLoginResponse() != null) {
            data.putString("uname", user.getLoginResponse().uname);
            data.putString("icon", user.getLoginResponse().icon);
            data.putString("phone", user.getLoginResponse().phone);
        }
        clientCallback.onActionResult(RESP_GET_IQIYI_USER_INFO_SUCCESS, data);
    }

    public void sendAction(int action, Bundle bundle) {
        switch (action) {
            case ACT_RENEW_COOKIE:
                renewCookie();
                break;
            case ACT_AUTH_AND_UPDATE:
                authAndUpdateUserInfo();
                break;
            case ACT_VERIFY_PHONE_FOR_COMMENT:
                mustVerifyForComment();
                break;
            case ACT_GET_IQIYI_USER_INFO:
                getQiyiUserInfo();
                break;
            case ACT_SET_STATUSBARHEIGHT:
                statusBarHeight = bundle == null ? 0 : bundle.getInt("status_bar_height");
                break;
            default:
                break;
        }
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    private void answer(int resultCode, String code) {
        Bundle data = new Bundle();
        data.putString("code", code);
        clientCallback.onActionResult(resultCode, data);
        if (bridgeCallback != null) {
            bridgeCallback.onResult(resultCode, data);
        }
    }
}
