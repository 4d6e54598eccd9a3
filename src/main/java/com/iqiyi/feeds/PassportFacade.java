package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Static entry point to the passport code. Most calls delegate to LoginManager, UserSessionManager
 * or ComponentRegistry.
 */
public class PassportFacade {

    private static Context appContext;

    /**
     * For an app name "X", this gives "android_QYLogin_X_10.2.0".
     */
    public static String getSdkUserAgent() {
        String userAgent = getPassportConfig().getAppName() + "_10.2.0";
        return "android_QYLogin_" + userAgent;
    }

    public static void sendRequest(int requestType, String first, String second, String third, RequestCallback callback) {
        LoginManager.getInstance().sendRequest(requestType, first, second, third, callback);
    }

    /**
     * Set only by init. Before then, user info and region come from the fallback paths.
     */
    private static boolean initialized;

    private static boolean mainlandRegion;

    public static void setUserStatus(boolean silence, UserInfo.USER_STATUS status) {
        LoginManager.getInstance().logoutWithStatus(silence, status);
    }

    private static void registerForegroundListener(Application application) {

        ActivityTracker.getInstance().register(application, new ActivityTracker.ForegroundListener() {
            @Override
            public void onBackground() {
                Logger3.log("Passport--->", "onFontToBack");

            }

            @Override
            public void onForeground() {
                Logger3.log("Passport--->", "onBackToFont");
                // Limits the cookie check to once per stored duration, counted across foregrounds.
                long lastCheckTime = LoginSpStore.getLastCheckAuthCookieTime();
                long currTime = System.currentTimeMillis();
                // The duration is in minutes. For example, a value of 5 gives 5 * 60 * 1000 =
                // 300000 ms. The else-branch log always says 5 minutes, whatever the stored value
                // is.
                if (currTime - lastCheckTime > LoginSpStore.getIosSwitchDuration() * 60 * 1000L) {
                    // The time is saved before the refresh is posted, so foregrounds within the
                    // window skip it even if the refresh fails.
                    LoginSpStore.setLastCheckAuthCookieTime(currTime);
                    getUiHandler().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshSelfInfo();
                            syncWithIos();
                        }
                    });
                } else {
                    Logger3.log("Passport--->", "onBackToFont within 5 minute");
                }
            }
        });
    }

    /**
     * appContext and the region are set first, because later steps and getters read them. Once
     * initialized is true, getUserInfo reads the session, not the content provider.
     */
    public static void init(Context context, PassportComponents components) {
        appContext = context.getApplicationContext();
        mainlandRegion = StringUtils2.isMainlandRegion(getAppContext());
        initialized = true;
        UserSessionManager.getInstance().loadUserInfo(components.userStore);
        ComponentRegistry.getInstance().registerObject(components.appConfig);
        ComponentRegistry.getInstance().registerObject(components.httpExecutor);
        ComponentRegistry.getInstance().registerObject(components.preferenceStore);
        ComponentRegistry.getInstance().registerObject(components.passportApi);
        ComponentRegistry.getInstance().registerObject(components.uiHelper);
        ThemeManager.getInstance().setTheme(new DefaultTheme());
        registerModule(LoginModule.class);
        registerModule(DeviceApi.class);
        registerModule(PassportApi3.class);
        registerModule(CloseAccountApi.class);
        // The cast holds because an application context is the Application.
        registerForegroundListener((Application) context.getApplicationContext());
    }

    public static void setConfig(Lifecycle lifecycle) {
        LoginManager.getInstance().setLoginListener(lifecycle);
    }

    public static void setResultListener(@NonNull LoginListener2 listener) {
        LoginManager.getInstance().refreshUserInfo(listener);
    }

    public static void updateUserInfo(UserInfo info) {
        saveUserInfo(info, false);
    }

    public static void saveUserInfo(UserInfo info, boolean userInteraction) {
        UserSessionManager.getInstance().updateUser(info, userInteraction);
    }

    public static void registerModule(Class mClass) {
        ComponentRegistry.getInstance().registerModule(mClass);
    }

    public static void verifyAuthCookie(String authCookie, LoginListener2 listener) {
        LoginManager.getInstance().fetchUserInfo(authCookie, listener);
    }

    public static void sendPhoneRequest(String account, String password, String captchaToken, LoginEventListener listener) {
        sendPhoneRequestWithExtra(account, password, captchaToken, "", listener);
    }

    public static void sendPhoneRequestWithExtra(String account, String password, String sourceId, String captchaToken, LoginEventListener listener) {
        sendPhoneRequestFull(account, password, sourceId, captchaToken, null, listener);
    }

    public static void sendPhoneRequestFull(String account, String password, String email,
                                            String captchaToken, String icCode, LoginEventListener listener) {
        LoginManager.getInstance().loginByAccount(account, password, email, captchaToken, icCode, listener);
    }

    public static void logout(boolean propagate) {
        setUserStatus(propagate, UserInfo.USER_STATUS.LOGOUT);
    }

    public static void logoutWithCallback(boolean checkInsecureAccount, @NonNull LoginListener2 listener) {
        LoginManager.getInstance().checkInsecureAccount(checkInsecureAccount, listener);
    }

    /**
     * Before init, this falls back to AppContext.app.
     */
    public static Context getAppContext() {
        return appContext == null ? AppContext.app : appContext;
    }

    public static <T> T getModule(Class<T> mClass) {
        return ComponentRegistry.getInstance().getModule(mClass);
    }

    public static void verifyAuthCookieAsync(String authCookie, LoginListener2 l) {
        LoginManager.getInstance().renewAuthCookie(authCookie, l);
    }

    public static AppConfig2 getPassportConfig() {
        return ComponentRegistry.getInstance().getAppConfig();
    }

    public static HttpExecutor getPassportStorage() {
        return ComponentRegistry.getInstance().getHttpExecutor();
    }

    /**
     * Before init, user info is read through PsdkContentProvider instead of the session manager.
     */
    public static UserInfo getUserInfo() {
        if (initialized) {
            return UserSessionManager.getInstance().getCurrentUser();
        }else{
            return PsdkContentProvider.getUserInfo();
        }
    }

    public static UserInfo getUserInfoCopy() {
        return UserSessionManager.getInstance().getCurrentUser().clone();
    }

    /**
     * Counts as logged in only when the status is exactly LOGIN.
     */
    public static boolean isLoggedIn() {
        return getUserInfo().getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    public static void logoutDefault() {
        logout(false);
    }

    public static void clearCache() {
        FingerLoginHelper.checkAndRefreshFinger();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * After init, the region computed at that time is returned. Before init, it is worked out
     * again on each call.
     */
    public static boolean isMainlandRegion() {
        if (initialized) {
            return mainlandRegion;
        } else {
            return StringUtils2.isMainlandRegion(getAppContext());
        }
    }

    public static LoginModule getLoginModule() {
        return getModule(LoginModule.class);
    }

    public static PassportApi2 getNetworkModule() {
        return ComponentRegistry.getInstance().getPassportApi();
    }

    public static PreferenceStore getUiHandler() {
        return ComponentRegistry.getInstance().getPreferenceStore();
    }

    // The account pages reach the same components by these names.
    public static PreferenceStore getPreferences() {
        return getUiHandler();
    }

    public static PreferenceStore getHostClient() {
        return getUiHandler();
    }

    public static PreferenceStore getToastHelper() {
        return getUiHandler();
    }

    public static PreferenceStore getToastModule() {
        return getUiHandler();
    }

    public static PreferenceStore getUiHelper() {
        return getUiHandler();
    }

    public static PassportApi2 getClient() {
        return getNetworkModule();
    }

    public static PassportApi2 getPingbackSender() {
        return getNetworkModule();
    }

    public static AppConfig2 getClientInfo() {
        return getPassportConfig();
    }

    public static UiConfig getUiConfig() {
        return getDataModule();
    }

    public static UiConfig getInstance() {
        return getDataModule();
    }

    public static UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static ModuleLog getLogger() {
        return ModuleLog.logger;
    }

    public static UiConfig getDataModule() {
        return ComponentRegistry.getInstance().getUiConfig();
    }

    /**
     * With no cookie, no request is sent. Only code "A00001" with a non-empty msg logs out and
     * sends event 226. Other codes only log.
     */
    private static void refreshSelfInfo() {
        String authCookie = UserStateUtils.getCookieQencry();
        if (TextUtils.isEmpty(authCookie)) {
            Logger3.log("Passport--->", "authcookie is null , so return");
            return;
        }

        verifyAuthCookie(authCookie, new LoginListener2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String code, String msg) {
                if ("A00001".equals(code)) {
                    // code already equals "A00001" here, so only an empty msg can return early.
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(msg)) {
                        Logger3.log("Passport--->", "code or msg is null\uff0c so return");
                        return;
                    }
                    // Logout with propagation is done before the event carrying msg and code is
                    // sent.
                    logout(true);
                    PassportExBean eventMsg = PassportExBean.obtain(226);
                    eventMsg.bundle = new Bundle();
                    eventMsg.bundle.putString("msg", msg);
                    eventMsg.bundle.putString("code", code);
                    ModuleManager2.getInstance().getPassportModule().sendMessageNoCallback(eventMsg);
                } else {
                    Logger3.log("Passport--->", "refresh selfInfo error, code :" + code + "msg: " + msg);
                }
            }

            @Override
            public void onCancel() {
                Logger3.log("Passport--->", "refresh selfInfo error, "
                        + "onNetworkError");
            }
        });
    }

    /**
     * Does nothing when the switch is off. Otherwise it stores the static URL under the passport
     * dir with the switch file name.
     */
    private static void syncWithIos() {
        if (!LoginSpStore.isIosSwitchOn(getAppContext())) {
            Logger3.log("Passport--->", "switch from ios is off");
            return;
        }
        String fileName = PsdkSwitchUtils.getSwitchFileName();
        String saveDir = PsdkSwitchUtils.getPassportDir(getAppContext());
        String staticUrl = buildStaticUrl();
        getUiHandler().saveSecureString(saveDir, fileName, staticUrl);
    }

    private static String buildStaticUrl() {
        // The URL is built from the SDK user agent, so a change in app name changes the file
        // requested.
        String userAgent = PassportFacade.getSdkUserAgent();
        StringBuilder sb = new StringBuilder();
        sb.append("http://static.cdn.example/sdks/").append(userAgent).append(".json");
        return sb.toString();
    }

}
