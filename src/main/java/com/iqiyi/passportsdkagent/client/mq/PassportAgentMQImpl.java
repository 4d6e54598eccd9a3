/*
 * Forwards every IPassportAgent call to an implementation in the main process, reached through an
 * ApmqProxy built for IPassportAgent. Each public method first asks getPluginAgent for that proxy.
 * When none can be built, the method returns a neutral value (nothing, "", false or an empty
 * UserInfo) instead of calling through. Login and navigation requests also store their seat and
 * callback parameters in the IClientPassportCallbackImpl singleton, so results coming back can be
 * attached to the request.
 */
package com.iqiyi.passportsdkagent.client.mq;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.BridgeCallback;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.ipassport.IPassportAgent;
import com.iqiyi.libraries.utils.BarUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.plugin.IClientPassportCallbackImpl;

public class PassportAgentMQImpl implements IPassportAgent {
    private final String TAG = PassportAgentMQImpl.class.getSimpleName();
    private IPassportAgent mPluginPassportAgentImpl;
    private Context mContext;

    /**
     * In the main process the proxy is built once and cached in mPluginPassportAgentImpl; in any
     * other process a new proxy is built and stored on every call. If process lookup or proxy
     * creation throws, the error is printed and null is returned, which each caller treats as
     * agent unavailable.
     */
    private IPassportAgent getPluginAgent() {
        try {
            if (ProcessUtil.getMainProcess().name.equals(ProcessUtil.getCurrentProcess().name)) {
                if (mPluginPassportAgentImpl == null) {
                    mPluginPassportAgentImpl = ApmqProxy.newProxy(IPassportAgent.class, ProcessUtil.getMainProcess());
                }
                return mPluginPassportAgentImpl;
            } else {
                mPluginPassportAgentImpl = ApmqProxy.newProxy(IPassportAgent.class, ProcessUtil.getMainProcess());
                return mPluginPassportAgentImpl;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LevelLogger.error(TAG, "getPluginAgent return null!!");
        return null;
    }

    @Override
    public void authAndUpdateUserInfo() {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().authAndUpdateUserInfo();
    }

    @Override
    public String getAuthcookie() {
        if (getPluginAgent() == null ) {
            return "";
        }
        return getPluginAgent().getAuthcookie();
    }

    @Override
    public void getQiyiUserInfo(Object builder) {
        if (getPluginAgent() == null) {
            return;
        }
        getPluginAgent().getQiyiUserInfo(null);
    }

    @Override
    public UserInfo getUserInfo() {
        if (getPluginAgent() == null ) {
            return new UserInfo();
        }
        return getPluginAgent().getUserInfo();
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        getPluginAgent();
        // The status bar height is sent to the other side as action 1008 under the key
        // status_bar_height; the bare getPluginAgent call above only builds the proxy early.
        Bundle bundle = new Bundle();
        bundle.putInt("status_bar_height", BarUtils.getStatusBarHeight());
        if (getPluginAgent() != null) {
            getPluginAgent().sendAction(1008, bundle);
        }
    }

    @Override
    public boolean isLogin() {
        if (getPluginAgent() == null ) {
            return false;
        }
        return getPluginAgent().isLogin();
    }

    @Override
    public void login(final int loginFrom, int loginSeat, int storeSeat, final LoginParams onLoginCallback) {
        if (getPluginAgent() == null ) {
            return;
        }
        // Parameters are recorded before the request goes out, while the remote login itself
        // receives null for the callback. Because of the parameter order of setLoginRequestParams,
        // loginSeat lands in its loginFrom field and storeSeat in its loginSeat field.
        IClientPassportCallbackImpl.getInstance().setLoginRequestParams(loginSeat, storeSeat, onLoginCallback);
        // A loginFrom of 13 becomes nav(2) instead of a login call; for example login(13, 5, -1,
        // cb) stores 5, -1 and cb, then asks for page 2.
        if (loginFrom == 13) {
            nav(2);
        } else {
            getPluginAgent().login(loginFrom, loginSeat, storeSeat, null);
        }
    }

    @Override
    public void login(int loginFrom, int loginSeat, final LoginParams onLoginCallback) {
        // Delegates with storeSeat -1, which becomes the stored loginSeat on the callback side.
        login(loginFrom, loginSeat, -1, onLoginCallback);
    }

    @Override
    public void logout() {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().logout();
    }

    @Override
    public void mustVerifyForComment() {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().mustVerifyForComment();
    }

    @Override
    public void nav(int page) {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().nav(page);
    }

    @Override
    public void nav(int page, int enterPageFrom) {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().nav(page, enterPageFrom);
    }

    @Override
    public void nav(int page, int enterPageFrom, int seat, LoginParams loginParams) {
        // Parameters are stored with -1 as the second value before navigating, and unlike the
        // other methods this happens even when no agent is available.
        IClientPassportCallbackImpl.getInstance().setLoginRequestParams(seat, -1, loginParams);
        nav(page, enterPageFrom);
    }

    @Override
    public void renewCookie() {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().renewCookie();
    }

    @Override
    public void sendAction(int code, Bundle bundle) {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().sendAction(code, bundle);
    }

    @Override
    @Deprecated
    public void setCallback(BridgeCallback callback) {
        if (getPluginAgent() == null ) {
            return;
        }
        // Exceptions from the forwarded call are printed and swallowed here, unlike in the other
        // forwarding methods.
        try {
            getPluginAgent().setCallback(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setCurrentUserInfo(UserInfo userInfo) {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().setCurrentUserInfo(userInfo);
    }

    @Override
    public void showLoginDialog() {
        if (getPluginAgent() == null ) {
            return;
        }
        getPluginAgent().showLoginDialog();
    }
}
