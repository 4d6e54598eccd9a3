/*
 * Static entry point through which the host app and the account pages reach the passport layer.
 * init stores the application context, caches the region flag, loads the saved user, registers the
 * supplied components and four modules in ComponentRegistry, and hooks a foreground listener. The
 * registry getters below return what init registered. Login, logout and user-info calls go to
 * LoginManager and UserSessionManager. The account-page requests post form parameters to relative
 * endpoints through PassportRequests and adapt the JSON answer to the caller's callback. On a
 * return to the foreground after the configured interval, the stored auth cookie is checked again
 * and a switch file URL is saved.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

public class PassportFacade {

    /**
     * Application context stored by init. While it is null, getAppContext falls back to
     * AppContext.app, so code that runs before init still gets a context.
     */
    private static Context appContext;

    /**
     * Built from the configured app name plus a fixed version suffix. For example, app name
     * "feeds" gives "android_QYLogin_feeds_10.2.0". It reads the registered app config, so the
     * result depends on init having registered components.appConfig.
     */
    public static String getSdkUserAgent() {
        String userAgent = getPassportConfig().getAppName() + "_10.2.0";
        return "android_QYLogin_" + userAgent;
    }

    /**
     * Passed to LoginManager unchanged. The meaning of the three strings is decided there, not
     * here.
     */
    public static void sendRequest(int requestType, String first, String second, String third, RequestCallback callback) {
        LoginManager.getInstance().sendRequest(requestType, first, second, third, callback);
    }

    /**
     * Set to true by init and never reset in this class. getUserInfo and isMainlandRegion use it
     * to choose between state loaded by init and a fallback lookup.
     */
    private static boolean initialized;

    /**
     * Computed once in init. After that, isMainlandRegion returns this cached value instead of
     * asking PassportSdkUtils again.
     */
    private static boolean mainlandRegion;

    /**
     * Both logout paths end here. silence is passed as the first argument of logoutWithStatus.
     */
    public static void setUserStatus(boolean silence, UserInfo.USER_STATUS status) {
        LoginManager.getInstance().logoutWithStatus(silence, status);
    }

    /**
     * Only onForeground does work. onBackground just logs.
     */
    private static void registerForegroundListener(Application application) {

        ActivityTracker.getInstance().register(application, new ActivityTracker.ForegroundListener() {
            @Override
            public void onBackground() {
                PassportLog.log("Passport--->", "onFontToBack");

            }

            @Override
            public void onForeground() {
                PassportLog.log("Passport--->", "onBackToFont");
                // The last-check time is persisted in LoginSpStore, so the interval also holds
                // across process restarts that keep the stored value.
                long lastCheckTime = LoginSpStore.getLastCheckAuthCookieTime();
                long currTime = System.currentTimeMillis();
                // The duration is in minutes and is converted to milliseconds. For example, a
                // duration of 5 gives 300000 ms. A return to the foreground 4 minutes after the
                // last check is only logged; a return 6 minutes after runs the check.
                if (currTime - lastCheckTime > LoginSpStore.getIosSwitchDuration() * 60 * 1000L) {
                    // The new time is stored before the work is posted. A second foreground event
                    // inside the interval is therefore skipped even if the first check has not
                    // finished.
                    LoginSpStore.setLastCheckAuthCookieTime(currTime);
                    // Posted through the preference-store component's main-thread helper.
                    // refreshSelfInfo runs before syncWithIos.
                    getUiHandler().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshSelfInfo();
                            syncWithIos();
                        }
                    });
                } else {
                    PassportLog.log("Passport--->", "onBackToFont within 5 minute");
                }
            }
        });
    }

    /**
     * The order matters. The context is stored first because the region check and later
     * getAppContext calls read it. initialized is set before anything else uses getUserInfo.
     */
    public static void init(Context context, PassportComponents components) {
        appContext = context.getApplicationContext();
        mainlandRegion = PassportSdkUtils.isMainlandRegion(getAppContext());
        initialized = true;
        // Loads the saved user from the host's store, so getUserInfo returns it right after init.
        UserSessionManager.getInstance().loadUserInfo(components.userStore);
        // The five host components are registered here. getPassportConfig, getPassportStorage,
        // getNetworkModule, getUiHandler and their aliases read them back.
        ComponentRegistry.getInstance().registerObject(components.appConfig);
        ComponentRegistry.getInstance().registerObject(components.httpExecutor);
        ComponentRegistry.getInstance().registerObject(components.preferenceStore);
        ComponentRegistry.getInstance().registerObject(components.passportApi);
        ComponentRegistry.getInstance().registerObject(components.uiHelper);
        ThemeManager.getInstance().setTheme(new DefaultTheme());
        // Registered so that getModule and getLoginModule can find these module classes.
        registerModule(LoginModule.class);
        registerModule(DeviceApi.class);
        registerModule(InterflowServerApi.class);
        registerModule(CloseAccountApi.class);
        // getApplicationContext() must be an Application; any other context type throws
        // ClassCastException here.
        registerForegroundListener((Application) context.getApplicationContext());
    }

    public static void setConfig(Lifecycle lifecycle) {
        // Forwards the lifecycle to LoginManager as its login listener. setPassportCallback uses
        // the same path.
        LoginManager.getInstance().setLoginListener(lifecycle);
    }

    /**
     * The listener is handed to LoginManager.refreshUserInfo; this class keeps no reference to it.
     */
    public static void setResultListener(@NonNull PassportResultListener listener) {
        LoginManager.getInstance().refreshUserInfo(listener);
    }

    public static void updateUserInfo(UserInfo info) {
        // A plain update made with userInteraction false.
        saveUserInfo(info, false);
    }

    public static void saveUserInfo(UserInfo info, boolean userInteraction) {
        UserSessionManager.getInstance().updateUser(info, userInteraction);
    }

    /**
     * Raw Class is accepted. getModule(Class<T>) later looks the module up by the same class.
     */
    public static void registerModule(Class mClass) {
        ComponentRegistry.getInstance().registerModule(mClass);
    }

    public static void verifyAuthCookie(String authCookie, PassportResultListener listener) {
        // Looks up the user for the given cookie through LoginManager.fetchUserInfo.
        // refreshSelfInfo and reloadUserInfo use this path.
        LoginManager.getInstance().fetchUserInfo(authCookie, listener);
    }

    public static void sendPhoneRequest(String account, String password, String captchaToken, LoginEventListener listener) {
        // Arguments go by position. The third string here becomes the third argument of
        // sendPhoneRequestWithExtra, and the fourth is the empty string.
        sendPhoneRequestWithExtra(account, password, captchaToken, "", listener);
    }

    public static void sendPhoneRequestWithExtra(String account, String password, String sourceId, String captchaToken, LoginEventListener listener) {
        // Adds a null icCode and passes the other strings on in the same positions.
        sendPhoneRequestFull(account, password, sourceId, captchaToken, null, listener);
    }

    public static void sendPhoneRequestFull(String account, String password, String email,
                                            String captchaToken, String icCode, LoginEventListener listener) {
        // The five strings reach loginByAccount in the order received. Their meaning from here on
        // is LoginManager's.
        LoginManager.getInstance().loginByAccount(account, password, email, captchaToken, icCode, listener);
    }

    public static void logout(boolean propagate) {
        // Sets LOGOUT with the given silence flag. refreshSelfInfo calls it with true, and
        // logoutDefault with false.
        setUserStatus(propagate, UserInfo.USER_STATUS.LOGOUT);
    }

    public static void logoutWithCallback(boolean checkInsecureAccount, @NonNull PassportResultListener listener) {
        // Only forwards to LoginManager.checkInsecureAccount. This method does not set a user
        // status itself.
        LoginManager.getInstance().checkInsecureAccount(checkInsecureAccount, listener);
    }

    public static Context getAppContext() {
        return appContext == null ? AppContext.app : appContext;
    }

    public static <T> T getModule(Class<T> mClass) {
        return ComponentRegistry.getInstance().getModule(mClass);
    }

    public static void verifyAuthCookieAsync(String authCookie, PassportResultListener l) {
        // Uses LoginManager.renewAuthCookie, unlike verifyAuthCookie, which uses fetchUserInfo.
        LoginManager.getInstance().renewAuthCookie(authCookie, l);
    }

    public static PassportClientConfig getPassportConfig() {
        return ComponentRegistry.getInstance().getAppConfig();
    }

    public static HttpExecutor getPassportStorage() {
        // Returns the registered HttpExecutor. requestMobileCheck executes its request directly
        // through it.
        return ComponentRegistry.getInstance().getHttpExecutor();
    }

    /**
     * Before init this process has no loaded session, so the user is read through
     * PsdkContentProvider instead of UserSessionManager.
     */
    public static UserInfo getUserInfo() {
        if (initialized) {
            return UserSessionManager.getInstance().getCurrentUser();
        }else{
            return PsdkContentProvider.getUserInfo();
        }
    }

    public static UserInfo getUserInfoCopy() {
        // Has no pre-init fallback, unlike getUserInfo. It always reads UserSessionManager and
        // returns clone() of that user.
        return UserSessionManager.getInstance().getCurrentUser().clone();
    }

    public static boolean isLoggedIn() {
        // Only the LOGIN status counts as logged in; every other status gives false.
        return getUserInfo().getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    public static void logoutDefault() {
        logout(false);
    }

    public static void clearCache() {
        // Its only work is FingerLoginHelper.checkAndRefreshFinger.
        FingerLoginHelper.checkAndRefreshFinger();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isMainlandRegion() {
        // Before init the region is computed on every call. After init the cached value is
        // returned.
        if (initialized) {
            return mainlandRegion;
        } else {
            return PassportSdkUtils.isMainlandRegion(getAppContext());
        }
    }

    public static LoginModule getLoginModule() {
        return getModule(LoginModule.class);
    }

    public static PassportHostApi getNetworkModule() {
        return ComponentRegistry.getInstance().getPassportApi();
    }

    /**
     * The registered preference-store component. It also serves main-thread posting, showMessage
     * and saveSecureString, and every alias below returns it.
     */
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

    /**
     * Two further aliases for the registered host API.
     */
    public static PassportHostApi getClient() {
        return getNetworkModule();
    }

    public static PassportHostApi getPingbackSender() {
        return getNetworkModule();
    }

    public static PassportClientConfig getClientInfo() {
        return getPassportConfig();
    }

    /**
     * getUiConfig and getInstance both return the registry's UiConfig through getDataModule.
     */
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
        // Returns the static ModuleLog.logger field directly; nothing is registered for it.
        return ModuleLog.logger;
    }

    public static UiConfig getDataModule() {
        return ComponentRegistry.getInstance().getUiConfig();
    }

    private static void refreshSelfInfo() {
        // Reads the stored auth cookie. If it is empty, no request is made and the user stays as
        // is.
        String authCookie = UserStateUtils.getCookieQencry();
        if (TextUtils.isEmpty(authCookie)) {
            PassportLog.log("Passport--->", "authcookie is null , so return");
            return;
        }

        // onSuccess does nothing here. Only the failure and cancel paths act.
        verifyAuthCookie(authCookie, new PassportResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only code "A00001" logs the user out. Any other code, and onCancel, are only
                // logged.
                if ("A00001".equals(code)) {
                    // In this branch the code is already "A00001", so only an empty msg returns
                    // early. In that case the user stays logged in and no event is sent.
                    if (TextUtils.isEmpty(code) || TextUtils.isEmpty(msg)) {
                        PassportLog.log("Passport--->", "code or msg is null\uff0c so return");
                        return;
                    }
                    // Logs out with the flag true first, then sends event 226 with msg and code in
                    // its bundle to the passport module, without a reply callback.
                    logout(true);
                    PassportExBean eventMsg = PassportExBean.obtain(226);
                    eventMsg.bundle = new Bundle();
                    eventMsg.bundle.putString("msg", msg);
                    eventMsg.bundle.putString("code", code);
                    ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(eventMsg);
                } else {
                    PassportLog.log("Passport--->", "refresh selfInfo error, code :" + code + "msg: " + msg);
                }
            }

            @Override
            public void onCancel() {
                PassportLog.log("Passport--->", "refresh selfInfo error, "
                        + "onNetworkError");
            }
        });
    }

    private static void syncWithIos() {
        // The switch flag is read from LoginSpStore; when it is off, nothing is saved.
        if (!LoginSpStore.isIosSwitchOn(getAppContext())) {
            PassportLog.log("Passport--->", "switch from ios is off");
            return;
        }
        String fileName = PsdkSwitchUtils.getSwitchFileName();
        String saveDir = PsdkSwitchUtils.getPassportDir(getAppContext());
        String staticUrl = buildStaticUrl();
        // Saves the built URL under the switch file name in the passport directory through the
        // preference-store component.
        getUiHandler().saveSecureString(saveDir, fileName, staticUrl);
    }

    private static String buildStaticUrl() {
        // The result is the fixed CDN prefix, then the SDK user agent, then ".json". For example,
        // app name "feeds" ends in "android_QYLogin_feeds_10.2.0.json".
        String userAgent = PassportFacade.getSdkUserAgent();
        StringBuilder sb = new StringBuilder();
        sb.append("http://static.cdn.example/sdks/").append(userAgent).append(".json");
        return sb.toString();
    }

    // ------------------------------------------------------------------
    //  The account pages' requests (PassportRequests) and state reads
    // ------------------------------------------------------------------

    private static final java.util.concurrent.Executor TASK_EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * A single-thread executor shared by all callers. Submitted tasks run one at a time in submit
     * order.
     */
    public static java.util.concurrent.Executor getTaskExecutor() {
        return TASK_EXECUTOR;
    }

    /** The user and the bind map of its third-party accounts. */
    public static UserInfo getAccountInfo() {
        return getUserInfo();
    }

    public static UserInfo getCachedUserInfo() {
        return getUserInfo();
    }

    public static void setUserInfo(UserInfo info) {
        // Saves through updateUserInfo, so userInteraction is false.
        updateUserInfo(info);
    }

    public static void setPassportCallback(Lifecycle lifecycle) {
        setConfig(lifecycle);
    }

    public static void reloadUserInfo() {
        // Checks the stored cookie through the same fetchUserInfo path as verifyAuthCookie, with a
        // null listener.
        verifyAuthCookie(UserStateUtils.getCookieQencry(), null);
    }

    /** The lite login pages run in the app's own task: back from a page closes the host. */
    public static boolean isStandaloneLite() {
        // Always false here, so callers take the non-standalone path.
        return false;
    }

    public static void fetchDnsIp() {
        // PassportRequests.post takes the endpoint path, a callback or null, then alternating
        // parameter names and values. A null callback hands no answer back.
        PassportRequests.post("dns/ip.action", null);
    }

    public static void requestStrategy() {
        PassportRequests.post("strategy.action", null);
    }

    public static void cancelQrAuth(String authCookie) {
        // Sends the given cookie under the parameter name "authcookie".
        PassportRequests.post("qrcode/cancel_auth.action", null, "authcookie", authCookie);
    }

    /** Whether the phone has an account; the callback gets true for a registered phone. */
    public static void checkAccountStatus(String areaCode, String phone, final HttpCallback<Boolean> callback) {
        PassportRequests.post("user/check_account.action", new PassportRequests.Typed<Boolean>(callback) {
            @Override
            Boolean read(org.json.JSONObject json) {
                // optBoolean defaults to true. An answer whose data has no "isRegistered" field
                // therefore reports the phone as registered, while {"isRegistered":false} reports
                // false.
                return PassportRequests.data(json).optBoolean("isRegistered", true);
            }
        }, "area_code", areaCode, "cellphoneNumber", phone);
    }

    public static void checkAccountStatus(String token, String secret, PassportResultListener listener) {
        // This overload is chosen by the PassportResultListener argument and posts to a different
        // endpoint from the phone check above.
        PassportRequests.post("secure/check_account_status.action", PassportRequests.toListener(listener), "token", token, "secret", secret);
    }

    public static void checkBindState(String authToken, HttpCallback<Void> callback) {
        // The two checkBindState overloads post to different endpoints. They differ by argument
        // count and callback type: Void or ServerConfig.
        PassportRequests.post("phone/check_bind.action", PassportRequests.toVoid(callback), "token", authToken);
    }

    public static void checkBindState(String phone, String areaCode, HttpCallback<ServerConfig> callback) {
        PassportRequests.post("verify/check_bind.action", PassportRequests.toConfig(callback), "cellphoneNumber", phone, "area_code", areaCode);
    }

    public static void verifyCenterInit(String phone, String areaCode, HttpCallback<ServerConfig> callback) {
        PassportRequests.post("verify/center_init.action", PassportRequests.toConfig(callback), "cellphoneNumber", phone, "area_code", areaCode);
    }

    public static void requestUpSmsInfo(String phone, String areaCode, HttpCallback<ServerConfig> callback) {
        PassportRequests.post("verify/up_sms_info.action", PassportRequests.toConfig(callback), "cellphoneNumber", phone, "area_code", areaCode);
    }

    public static void requestVerifyCode(int bizType, String phone, String areaCode, HttpCallback<org.json.JSONObject> callback) {
        // bizType is sent as its decimal string, and the callback gets the raw answer JSON.
        PassportRequests.post("phone/up_sms_code.action", callback, "requestType", String.valueOf(bizType), "cellphoneNumber", phone, "area_code", areaCode);
    }

    /** Whether the code the user sent by SMS has arrived; the callback gets the answer's code. */
    public static void fetchAuthCode(String bizType, String phone, String areaCode, String serviceId, String token, HttpCallback<String> callback) {
        PassportRequests.post("phone/check_up_sms.action", new PassportRequests.Typed<String>(callback) {
            @Override
            String read(org.json.JSONObject json) {
                // Reads the top-level "code", not a field inside the data object. bizType is sent
                // as given, already a string.
                return json.optString("code");
            }
        }, "requestType", bizType, "cellphoneNumber", phone, "area_code", areaCode, "serviceId", serviceId, "token", token);
    }

    public static void checkLoginState(String verifyCode, PassportResultListener listener) {
        // The token is read from LoginFlowManager at call time, so the verify flow must have
        // stored it before this call.
        PassportRequests.post("verify/check_code.action", PassportRequests.toListener(listener), "authCode", verifyCode, "token", LoginFlowManager.getInstance().getToken());
    }

    public static void checkLoginState(String verifyCode, final VerifyCallback callback) {
        // Adapts each PassportResultListener callback one-to-one to the same-named VerifyCallback
        // method.
        checkLoginState(verifyCode, new PassportResultListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public static void requestLoginResult(String token, String secret, PassportResultListener listener) {
        PassportRequests.post("secure/login_result.action", PassportRequests.toListener(listener), "token", token, "secret", secret);
    }

    public static void requestAuthCookie(PassportResultListener listener) {
        // Both this request and the one below post no parameters of their own.
        PassportRequests.post("secure/verify_password.action", PassportRequests.toListener(listener));
    }

    public static void verifyStrangeLogin(PassportResultListener listener) {
        PassportRequests.post("secure/strange_login.action", PassportRequests.toListener(listener));
    }

    /**
     * Sends the SMS code of a verify step. The listener's callbacks carry these meanings: onCancel
     * the code was sent, onSuccess the SMS limit is reached (P00174), onError another refusal,
     * onComplete no answer.
     */
    public static void sendVerifySms(String phone, String token, String secret, String areaCode, final InterflowListener listener) {
        PassportRequests.post("verify/send_sms.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                // The code is read before the isOk check so that the P00174 branch can test it.
                String code = json.optString("code");
                if (PassportRequests.isOk(json)) {
                    listener.onCancel();
                } else if ("P00174".equals(code)) {
                    listener.onSuccess();
                } else {
                    listener.onError(code, json.optString("msg"));
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onComplete();
            }
        }, "cellphoneNumber", phone, "token", token, "secret", secret, "area_code", areaCode);
    }

    public static void requestSmsCode(String email, HttpCallback<Void> callback) {
        PassportRequests.post("email/send_code.action", PassportRequests.toVoid(callback), "email", email);
    }

    public static void requestSmsCodeWithToken(String authToken, String deviceId, HttpCallback<Void> callback) {
        PassportRequests.post("sms/send_with_token.action", PassportRequests.toVoid(callback), "token", authToken, "device_id", deviceId);
    }

    public static void requestMobileCheck(String url, final HttpCallback<Void> callback) {
        // Takes a full URL instead of a relative path and forces a refresh. It runs on the
        // HttpExecutor directly rather than through PassportRequests.post.
        PassportHttpRequest<org.json.JSONObject> request = PassportHttpRequest.create(org.json.JSONObject.class).setUrl(url).setForceRefresh();
        request.setCallback(PassportRequests.toVoid(callback));
        getPassportStorage().execute(request);
    }

    public static void requestUserBindInfo(HttpCallback<com.iqiyi.passportsdk.model.UserBindInfo> callback) {
        PassportRequests.post("user/bind_info.action", PassportRequests.toBindInfo(callback));
    }

    public static void queryUserInfo(String contacts, HttpCallback<String> callback) {
        // The second argument of toString is null here. getAuthCookie passes "authCode" in that
        // place.
        PassportRequests.post("user/query_contacts.action", PassportRequests.toString(callback, null), "contacts", contacts);
    }

    public static void requestAuthStatus(String authCode, final HttpCallback<AgentInfoParser.AgentInfo> callback) {
        PassportRequests.post("qrcode/auth_status.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                // Every answer, including a refusal, is parsed and passed to onSuccess. Only
                // transport failures reach onFailure.
                callback.onSuccess(new AgentInfoParser().parseAgentInfo(json));
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        }, "authCode", authCode);
    }

    /** The QR code's token; a refusal reaches onFailure with the server's message. */
    public static void getToken(String qtoken, String pptoken, final HttpCallback<String> callback) {
        PassportRequests.post("qrcode/gen_login_token.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                if (PassportRequests.isOk(json)) {
                    // The token is read from the answer's data object. A missing field gives the
                    // empty string from optString.
                    callback.onSuccess(PassportRequests.data(json).optString("token"));
                } else {
                    callback.onFailure(json.optString("msg"));
                }
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        }, "qtoken", qtoken, "pptoken", pptoken);
    }

    /** Polls the QR token: the auth code once the scan is confirmed, else the server's code ("P01006": scanned). */
    public static void getAuthCookie(String token, HttpCallback<String> callback) {
        PassportRequests.post("qrcode/is_token_login.action", PassportRequests.toString(callback, "authCode"), "token", token);
    }

    public static void requestAccessToken(final ActionCallback<String> callback) {
        // Same endpoint as refreshAccessToken, with a null refresh_token parameter.
        refreshAccessToken(null, callback);
    }

    public static void refreshAccessToken(String refreshToken, final ActionCallback<String> callback) {
        PassportRequests.post("oauth/access_token.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                if (PassportRequests.isOk(json)) {
                    callback.onSuccess(PassportRequests.data(json).optString("access_token"));
                } else {
                    // A refused answer reaches onFailure with its code and msg. A transport
                    // failure instead calls onStart2 below.
                    callback.onFailure(json.optString("code"), json.optString("msg"));
                }
            }

            @Override
            public void onFailure(Object error) {
                callback.onStart2();
            }
        }, "refresh_token", refreshToken);
    }

    /** Saves the user's profile fields; empty ones stay as they are. The callback gets the answer's JSON text. */
    public static void requestEncryptedLogin(String nickname, String realName, String gender, String birthday, String province,
                                             String city, String edu, String work, String industry, String selfIntro,
                                             String email, HttpCallback<String> callback) {
        PassportRequests.post("user/info/save.action", PassportRequests.toSaveResult(callback),
                "nickname", nickname, "real_name", realName, "gender", gender, "birthday", birthday, "province", province,
                "city", city, "edu", edu, "work", work, "industry", industry, "self_intro", selfIntro, "email", email);
    }

    public static void requestEncryptedLoginAlt(String nickname, String realName, String gender, String birthday, String province,
                                                String city, String edu, String work, String industry, String selfIntro,
                                                String email, HttpCallback<String> callback) {
        // Same request as requestEncryptedLogin, with the arguments in the same order.
        requestEncryptedLogin(nickname, realName, gender, birthday, province, city, edu, work, industry, selfIntro, email, callback);
    }

    /** Asks whether this device may run the action for the user; the answer says how to verify. */
    public static void requestDeviceAuth(String uid, int actionType, final HttpCallback<DeviceAuthResult> callback) {
        PassportRequests.post("secure/device_auth.action", new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                // A DeviceAuthResult is built from every answer. Only transport failures reach
                // onFailure.
                callback.onSuccess(new DeviceAuthResult(json));
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        }, "uid", uid, "action_type", String.valueOf(actionType));
    }

    /**
     * An auth login (a code the user typed or sent up by SMS) for the code pages: onCheckChanged
     * gets the new cookie and whether the user is new, onSelect a refusal's message, onDismiss a
     * notice, onCancel a network failure.
     */
    public static void sendRequest(int requestType, String account, String authCode, String extra, final SelectionListener listener) {
        // The SelectionListener is wrapped so that LoginManager can call it through its
        // RequestCallback interface.
        LoginManager.getInstance().sendRequest(requestType, account, authCode, extra, new SelectionLoginCallback(listener));
    }

    /**
     * Implements both callback interfaces so one object fits either result shape. The one-argument
     * onSuccess reports isNewUser as false. Both onFailure forms go to onSelect, and the
     * two-argument form drops the code.
     */
    private static final class SelectionLoginCallback implements RequestCallback, AuthLoginCallback {
        private final SelectionListener listener;

        SelectionLoginCallback(SelectionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String authcookie, boolean isNewUser) {
            listener.onCheckChanged(authcookie, isNewUser);
        }

        @Override
        public void onFailure(String message) {
            listener.onSelect(message);
        }

        @Override
        public void onNotice(String message) {
            listener.onDismiss(message);
        }

        @Override
        public void onNetworkError() {
            listener.onCancel();
        }

        @Override
        public void onSuccess(String authcookie) {
            listener.onCheckChanged(authcookie, false);
        }

        @Override
        public void onFailure(String code, String msg) {
            listener.onSelect(msg);
        }
    }
}
