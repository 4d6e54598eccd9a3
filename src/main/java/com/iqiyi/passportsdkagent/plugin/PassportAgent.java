/*
 * Binds to a separately installed passport plugin's service and forwards login, logout,
 * navigation, cookie and user-info calls to it over a binder interface. init stores the
 * application context, loads a logged-in user from the old-version cache, and starts a bind.
 * mState moves to INIT_START there and to INIT_DONE only when the connection callback runs, so
 * isReady stays false until then. Most public calls run ensureInit, check isReady and catch every
 * exception, so failures give empty defaults rather than throws.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.iqiyi.passportsdkagent.login.LoginReturnParamsHelper;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.share.ShareAgent;

public class PassportAgent implements IPassportAgent, IPassportPlugin.Page {

    public static PassportAgent getInstance() {
        return instance;
    }

    /**
     * Only requests an asynchronous bind: true means Android accepted the request, not that the
     * service is connected. Returns false before init has set a context.
     */
    final boolean bindToPlugin() {
        if (mContext == null) {
            return false;
        }
        boolean result;
        Intent intent = new Intent(PASSPORT_SERVICE_ACTION);
        intent.setPackage(PLUGIN_PACKAGE_NAME);
        result = mContext.bindService(intent, mPassportServiceConn, Context.BIND_AUTO_CREATE);
        return result;
    }

    /**
     * Throws when init never ran; callers catch it and return their default. If a context exists
     * but the state fell back to NOT_INIT after a refused bind, a disconnect or onDestroy, and
     * auto init is on, it runs init again with the stored context.
     */
    private void ensureInit() {
        if (mContext == null) {//还没初始化，直接异常
            throw new IllegalStateException("please init first");
        }
        else {//有初始化，如果没自动初始化过，手动自动调用一次初始化
            if (!hasStartInit() && mContext != null && enableAutoInit) {
                init(mContext);
            }
        }
    }

    private boolean hasStartInit() {
        return mState > NOT_INIT;
    }

    /**
     * Adopts the stored user only when it is valid and marked logged in; otherwise mUserInfoCache
     * keeps its value.
     */
    private void loadOldVersionUserInfo() {
        mCampatUserCache = new NewsAppUserCache();
        mCampatUserCache.init(mContext);
        UserInfo oldVersionUserCache = mCampatUserCache.load();
        if (isUserInfoValided(oldVersionUserCache) && oldVersionUserCache.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            mUserInfoCache = oldVersionUserCache;
        }
    }

    /**
     * A null user, a null login response or an empty user id all give false.
     */
    final boolean isUserInfoValided(UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        if (userInfo.getLoginResponse() == null || TextUtils.isEmpty(userInfo.getLoginResponse().getUserId())) {
            return false;
        }
        return true;
    }

    /**
     * A call made while not ready is dropped, and exceptions, including the missing-init one, are
     * only printed.
     */
    private void sendActionToService(int actionId, Bundle params) {
        try {
            ensureInit();
            if (isReady()) {
                mPassportService.sendAction(actionId, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void authAndUpdateUserInfo() {
        sendActionToService(1005, null);
    }

    public synchronized void disableAutoInit() {
        enableAutoInit = false;
    }

    public synchronized void endableAutoInit() {
        enableAutoInit = true;
    }

    /**
     * Returns "" when not ready or on an exception. If the service returns null, it falls back to
     * the old-version access token; if that lookup fails, null is returned.
     */
    @Override
    public String getAuthcookie() {
        String result = "";
        try {
            ensureInit();
            if (!isReady()) {
                return result;
            }
            result = mPassportService.getAuthcookie();
            if (result == null) {
                try {
                    result = mCampatUserCache.load().getLoginResponse().access_token;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The caller's object is handed to the callback implementation before action 1007 is sent; if
     * the stored callback was cleared or is another type, the handoff is skipped but the action is
     * still sent.
     */
    @Override
    public void getQiyiUserInfo(Object getGrowingCallback) {
        try {
            ensureInit();
            if (isReady()) {
                if (mPassportCallback != null && mPassportCallback instanceof IClientPassportCallbackImpl) {
                    ((IClientPassportCallbackImpl) mPassportCallback).setGetQiyiUserInfoCallback(getGrowingCallback);
                }
                mPassportService.sendAction(1007, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order of lookup: a valid cached user, then the connected service, then the old-version
     * cache, then an empty UserInfo, so the result is never null. Once a valid user is cached,
     * later calls return it without asking the service.
     */
    @Override
    public UserInfo getUserInfo() {
        try {
            ensureInit();
            if (!isUserInfoValided(mUserInfoCache)) {
                if (isReady()) {
                    mUserInfoCache = mPassportService.getUserInfo();
                }
            }
            if (!isUserInfoValided(mUserInfoCache)) {//回退到旧版本缓存
                mUserInfoCache = mCampatUserCache.load();
            }
            if (mUserInfoCache == null) {
                mUserInfoCache = new UserInfo();
            }
            return mUserInfoCache;
        } catch (Exception e) {
            e.printStackTrace();
            mUserInfoCache = new UserInfo();
        }
        return mUserInfoCache;
    }

    /**
     * Keeps the application context and re-enables auto init. With no install check, or one
     * reporting installed, a call in NOT_INIT loads the old cache and binds, falling back to
     * NOT_INIT if the bind is refused so ensureInit can retry; calls while pending or connected
     * change nothing more. If the check reports not installed, it tears the connection down
     * instead.
     */
    public synchronized void init(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = applicationContext.getApplicationContext();
        enableAutoInit = true;
        if (pluginInstallCheck == null || (pluginInstallCheck != null && pluginInstallCheck.isPassportInstalled())) {
            if (mState == NOT_INIT) {
                mState = INIT_START;
                loadOldVersionUserInfo();
                boolean isBind = bindToPlugin();
                if (!isBind) {
                    mState = NOT_INIT;
                }
            }
        }
        else {//插件没安装，回退初始化
            onDestroy();
        }
    }

    /**
     * A logged-in status in the old-version cache returns true without asking the service;
     * otherwise the service answers only when ready, and any failure gives false.
     */
    @Override
    public boolean isLogin() {
        boolean result = false;
        try {
            ensureInit();
            try {
                if (mCampatUserCache.load().getUserStatus().equals(UserInfo.USER_STATUS.LOGIN)) {
                    return true;
                }
            } catch (Exception e) {
            }
            if (isReady()) {
                result = mPassportService.isLogin();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The state must be INIT_DONE, the proxy set, and the install check, if any, reporting
     * installed.
     */
    public boolean isReady() {
        return (mState == INIT_DONE && (pluginInstallCheck == null || (pluginInstallCheck != null && pluginInstallCheck.isPassportInstalled()))) && mPassportService != null;
    }

    /**
     * The reason, custom type and return helper are stored on the callback implementation before
     * the plugin's login starts.
     */
    @Override
    public void login(int loginFrom, int loginReason, int customLoginType, LoginReturnParamsHelper loginReturnParamsHelper) {
        try {
            ensureInit();
            if (isReady()) {
                if (mPassportCallback != null && mPassportCallback instanceof IClientPassportCallbackImpl) {
                    ((IClientPassportCallbackImpl) mPassportCallback).setLoginRequestParams(loginReason, customLoginType, loginReturnParamsHelper);
                }
                mPassportService.login(loginFrom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(int loginFrom, int loginReason, LoginReturnParamsHelper loginReturnParamsHelper) {
        login(loginFrom, loginReason, -1, loginReturnParamsHelper);
    }

    @Override
    public void logout() {
        try {
            ensureInit();
            if (isReady()) {
                mPassportService.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mustVerifyForComment() {
        sendActionToService(1006, null);
    }

    @Override
    public void nav(int whichPage) {
        nav(whichPage, -1);
    }

    @Override
    public void nav(int whichPage, int paramsId) {
        try {
            ensureInit();
            if (isReady()) {
                mPassportService.nav(whichPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores customLoginType and the return helper on the callback implementation, with -1 as the
     * other value, then navigates.
     */
    public void nav(int whichPage, int paramsId, int customLoginType, LoginReturnParamsHelper loginReturnParamsHelper) {
        if (mPassportCallback != null && mPassportCallback instanceof IClientPassportCallbackImpl) {
            ((IClientPassportCallbackImpl) mPassportCallback).setLoginRequestParams(customLoginType, -1, loginReturnParamsHelper);
        }
        nav(whichPage, paramsId);
    }

    /**
     * Acts only while a service proxy exists; if the service already dropped or never connected,
     * nothing changes. Clearing mPassportCallback means a later connection registers null unless
     * setCallback runs again.
     */
    public synchronized void onDestroy() {
        if (mContext != null && mPassportServiceConn != null && mPassportService != null) {
            mContext.unbindService(mPassportServiceConn);
            mPassportService = null;
            mUserInfoCache = null;
            mState = NOT_INIT;
            mPassportCallback = null;
        }
    }

    @Override
    public void renewCookie() {
        sendActionToService(1001, null);
    }

    /**
     * When ready, the callback is registered at once and the field cleared; otherwise it waits in
     * the field and onServiceConnected registers it.
     */
    @Override
    public void setCallback(IClientPassportCallback passportCallback) {
        try {
            ensureInit();
            this.mPassportCallback = passportCallback;
            if (isReady()) {
                mPassportService.registCallback(mPassportCallback);
                mPassportCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentUserInfo(UserInfo userInfo) {
        try {
            ensureInit();
            if (isReady()) {
                mPassportService.setCurrentUser(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPluginStateCheck(PluginInstallCheck pluginStateCheck) {
        this.pluginInstallCheck = pluginStateCheck;
    }

    public ShareAgent shareAgent() {
        return mShareAgent;
    }

    @Override
    public void showLoginDialog() {
        nav(3);
    }

    /**
     * Takes the service's user even if invalid and writes it to the old-version cache, so the
     * isLogin and getAuthcookie fallbacks read the same user.
     */
    public void updateUserInfoCache() {
        try {
            ensureInit();
            if (isReady()) {
                mUserInfoCache = mPassportService.getUserInfo();
                mCampatUserCache.save(mUserInfoCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String PLUGIN_PACKAGE_NAME = "com.iqiyi.passportsdkplugin";
    /**
     * mState values: NOT_INIT before binding or after a disconnect or onDestroy, INIT_START while
     * a bind is pending, INIT_DONE once connected.
     */
    final int NOT_INIT = 0;
    final int INIT_START = 1;
    final int INIT_DONE = 2;
    NewsAppUserCache mCampatUserCache;
    IClientPassportCallback mPassportCallback;
    IBinder.DeathRecipient mDeathRecipient;
    IPassportSDKApi mPassportService;
    ServiceConnection mPassportServiceConn;
    Context mContext;
    /**
     * Also written by the connection and death callbacks, outside the synchronized methods;
     * volatile makes those writes visible to other threads.
     */
    volatile int mState = NOT_INIT;
    volatile UserInfo mUserInfoCache;
    volatile boolean enableAutoInit = false;

    private static PassportAgent instance = new PassportAgent();
    private final String TAG = PassportAgent.class.getSimpleName();
    private final String PASSPORT_SERVICE_ACTION = "com.iqiyi.news.passportsdk.service";
    private PluginInstallCheck pluginInstallCheck;
    private ShareAgent mShareAgent = new ShareAgent();

    public PassportAgent() {
        this.mPassportCallback = IClientPassportCallbackImpl.getInstance();
        this.mDeathRecipient = new PassportDeathRecipient(this);
        this.mPassportServiceConn = new PassportServiceConnection(this);
    }

    public interface PluginInstallCheck {
        /**
         * true:插件在运行状态
         * false:插件被卸载了
         */
        boolean isPassportInstalled();
    }
}
