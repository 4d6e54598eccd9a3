/*
 * Declares what the passport code needs from the host app: region checks, start-up, pingbacks,
 * share and feedback hooks, a SessionListener for session events and a LoginApi for login state
 * and entry points. Most of each nested interface is default methods that forward an alias name to
 * one abstract method, so an implementer writes only the abstract methods and every alias follows
 * them. A few device values default to reading PassportFacade's config and QyContext. Capability
 * checks that take no context ask with PassportFacade's app context.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.lang.ref.WeakReference;

/**
 * Host-side services that the passport code calls back into.
 */
public interface PassportHostApi {
    boolean isMainlandIP();

    boolean isTaiwanMode();

    void initPassport();

    void pingback(String url);

    void showBillboard(Activity activity);

    void handleWeixinShareReq(Activity activity, String action);

    void getSNSBindList(Context context, Handler handler);

    void startOnlineServiceActivity(Activity activity);

    /**
     * Only an Activity is forwarded. With any other context, such as the application context, the
     * call does nothing.
     */
    default void startOnlineServiceActivity(Context context) {
        if (context instanceof Activity) {
            startOnlineServiceActivity((Activity) context);
        }
    }

    SessionListener listener();

    void handleWeixinShareResp(int respErrCode);

    /**
     * ShareConfig reads login state through this, via PassportFacade.getNetworkModule().
     */
    LoginApi sdkLogin();

    void sendFeedback(Context context, String communication, String content);

    void showTipsDialog(Activity activity, String message, int type);

    void clientAction(Bundle bundle);

    void getFingerPrint();

    // Device and app values the account requests send, read through the app's config.
    default String getEnvInfo() {
        // PassportFacade is read on every call, so the value follows whatever config the facade
        // holds at that moment.
        return PassportFacade.getPassportConfig().getEnvInfo();
    }

    default String getUdid() {
        // Uses the app context from PassportFacade, never a caller's context.
        return QyContext.getQiyiId(PassportFacade.getAppContext());
    }

    default String getUniqid() {
        // Returns the same value as getUdid, so overriding getUdid changes this too.
        return getUdid();
    }

    /** The apps of the maker installed beside this one; none are known here. */
    default String getUnionApp() {
        return "";
    }

    /**
     * Session and login events. The result callbacks all carry an isSuccess and an authenticated
     * flag.
     */
    interface SessionListener {
        /**
         * notifyLoginSuccess forwards here.
         */
        void onStart();

        /**
         * Both page-show events arrive here, with their rpage passed as action.
         */
        void onIntent(Intent intent, String action);

        /**
         * onActivityPause and onPagePause also arrive here.
         */
        void onActivityCreated(Activity activity);

        /**
         * onActivityResume and onPageResume also arrive here.
         */
        void onAttach(Context context);

        /**
         * register and unregister both arrive here.
         */
        void onDetach(Context context);

        /**
         * onCameraPermissionState and onCameraPermissionDialog also arrive here, their two flags
         * passed in order as isSuccess and authenticated.
         */
        void onLoginResult(Context context, boolean isSuccess, boolean authenticated);

        /**
         * onStoragePermissionState and onStoragePermissionDialog also arrive here, with their two
         * flags in order.
         */
        void onUserChanged(Context context, boolean isSuccess, boolean authenticated);

        /**
         * onCameraPermissionResult also arrives here, granted as isSuccess and last as
         * authenticated.
         */
        void onLogout(Context context, boolean isSuccess, boolean authenticated);

        /**
         * onStoragePermissionResult also arrives here, granted as isSuccess and last as
         * authenticated.
         */
        void onError(Context context, boolean isSuccess, boolean authenticated);

        // The pages call these events by their own names; each stands for one of the above.
        default void notifyLoginSuccess() {
            onStart();
        }

        default void onLoginPageShow(Intent intent, String rpage) {
            onIntent(intent, rpage);
        }

        default void notifyLoginPageShown(Intent intent, String rpage) {
            onIntent(intent, rpage);
        }

        default void onActivityPause(Activity activity) {
            onActivityCreated(activity);
        }

        default void onPagePause(Activity activity) {
            onActivityCreated(activity);
        }

        default void onActivityResume(Context context) {
            onAttach(context);
        }

        default void onPageResume(Context context) {
            onAttach(context);
        }

        default void register(Context context) {
            onDetach(context);
        }

        default void unregister(Context context) {
            onDetach(context);
        }

        default void onCameraPermissionResult(Activity activity, boolean granted, boolean last) {
            onLogout(activity, granted, last);
        }

        default void onCameraPermissionState(Activity activity, boolean granted, boolean last) {
            onLoginResult(activity, granted, last);
        }

        default void onCameraPermissionDialog(Activity activity, boolean onlyDialog, boolean clickOk) {
            onLoginResult(activity, onlyDialog, clickOk);
        }

        default void onStoragePermissionResult(Activity activity, boolean granted, boolean last) {
            onError(activity, granted, last);
        }

        default void onStoragePermissionState(Activity activity, boolean granted, boolean last) {
            onUserChanged(activity, granted, last);
        }

        default void onStoragePermissionDialog(Activity activity, boolean onlyDialog, boolean clickOk) {
            onUserChanged(activity, onlyDialog, clickOk);
        }
    }

    /**
     * Login state queries, login entry points and request helpers grouped behind one interface.
     */
    interface LoginApi {
        /**
         * isAvailable returns this value.
         */
        boolean isSessionValid();

        /**
         * isWbSdkInstalled passes its context here, and isWbLoginEnabled asks with the app
         * context.
         */
        boolean isWeiboInstalled(Context context);

        boolean isLoggedIn(Context context);

        void showLogin();

        boolean isFaceEnabled();

        boolean isFingerEnabled();

        /** Whether the passport plug-in (fingerprint and SSO logins) is installed. */
        boolean isPluginInstalled();

        boolean isPasswordSet();

        boolean isRealNameVerified();

        boolean isMobileBound();

        boolean isEmailBound();

        boolean isAgeVerified();

        /**
         * isEnabled, isMobileLoginEnabled and isMobileSdkEnabled all return this value.
         */
        boolean isSmsEnabled();

        /**
         * isQrLoginEnabled returns this value.
         */
        boolean isQrEnabled();

        boolean isVipUser();

        /**
         * fetchDeviceInfo forwards here.
         */
        void refreshSession();

        /**
         * getWeixinAppId and getWxAppId both return this value.
         */
        String getUserId();

        boolean isOverseas();

        /**
         * logoutFacebook forwards here.
         */
        void logout();


        /**
         * clearSession forwards here.
         */
        void clearCache();

        boolean isChildMode();

        void openSettings();

        /**
         * Sits alongside ShareConfig.isQqInstalled, which checks the package itself instead of
         * calling this.
         */
        boolean isQqInstalled(Context context);

        /**
         * isWxAvailable, isWxLoginSupported, isWxLoginEnabled and, through it,
         * isWechatLoginEnabled all ask this with the app context.
         */
        boolean isWeixinInstalled(Context context);

        /**
         * Takes both a login callback and a response callback. The page and loginFlag values are
         * plain ints.
         */
        void launchPage(Context context, int page, String source, int loginFlag, LoginSession.LoginCallback loginCallback,
                        ResponseCallback responseCallback);

        /**
         * prefetchPhoneNumber and requestQuickPhone pass their int, a SIM slot or an operator
         * type, as dataType.
         */
        void fetchData(Context context, int dataType, ResponseCallback responseCallback);

        /**
         * loginByXiaomi forwards here, its appId as serverTime and its redirect URL as style.
         */
        void startLogin(long serverTime, String style, Activity activity, Handler callback);

        /**
         * onActivityResult forwards here unchanged.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * startRegister calls this with a null view and a null callback.
         */
        void loginWithContext(Context context, LoginContract.LoginView loginView, LoginSession.LoginCallback loginCallback);

        /**
         * The Weibo startLogin defaults reach this with a null view and a null callback.
         */
        void loginWith(Context context, LoginContract.LoginView view, LoginSession.LoginCallback callback);

        void setLoginListeners(LoginContract.LoginView view, LoginSession.LoginCallback callback);

        /**
         * onAuthorizeSuccess hands its callback here.
         */
        void setCallback(FailureStateCallback callback);

        /**
         * Has the same signature as requestString. Both take an isPost flag and an int tag.
         */
        void postString(String url, boolean isPost, int tag, ResponseCallback<String> responseCallback);

        void requestString(String url, boolean isPost, int tag, ResponseCallback<String> responseCallback);

        /**
         * The context is held through a WeakReference.
         */
        void requestWithContext(String url, String extra, String method, Bundle bundle,
                                WeakReference<Context> contextRef, FailureStateCallback callback);

        /**
         * loginBaiduAccount forwards here in argument order.
         */
        void requestWithBundle(String url, String method, Bundle bundle, FailureStateCallback callback);

        /**
         * setAccessToken and setIqiyiAccessToken both store through this.
         */
        void saveToken(String token);

        /**
         * startLogin(Fragment) hands its fragment here.
         */
        void attachFragment(Fragment fragment);

        boolean isAlipayInstalled(Context context);

        /**
         * loginByQq and loginWithQq both forward their callback here.
         */
        void fetchBundle(HttpCallback<Bundle> httpCallback);

        /**
         * The request and the reply both travel as PassportExBean.
         */
        void sendRequest(int requestId, PassportExBean request, HttpCallback<PassportExBean> listener);

        // The pages call these by their own names; each stands for one of the above.
        default String getWeixinAppId() {
            return getUserId();
        }

        default String getWxAppId() {
            return getUserId();
        }

        default boolean isQqSdkInstalled(Context context) {
            return isQqInstalled(context);
        }

        default boolean isQqAvailable(Context context) {
            return isQqInstalled(context);
        }

        default boolean isQqSdkEnabled() {
            // No context is given, so the app context from PassportFacade is used.
            return isQqInstalled(PassportFacade.getAppContext());
        }

        default boolean isWbSdkInstalled(Context context) {
            return isWeiboInstalled(context);
        }

        default boolean isSharePluginInstalled() {
            return isPluginInstalled();
        }

        default boolean isInterflowEnabled() {
            // Asks no abstract method, only InterflowSdk with the app context, so implementers
            // cannot change it except by overriding it.
            return InterflowSdk.isInterflowSupported(PassportFacade.getAppContext());
        }

        default void onAuthorizeSuccess(FailureStateCallback callback) {
            setCallback(callback);
        }

        default void bindBaiduAccount(String url, String method, String path, Bundle params, WeakReference<Context> context, FailureStateCallback callback) {
            // The six arguments pass across in order: method arrives as requestWithContext's
            // extra, and path as its method.
            requestWithContext(url, method, path, params, context, callback);
        }

        default void loginBaiduAccount(String url, String method, Bundle params, FailureStateCallback callback) {
            requestWithBundle(url, method, params, callback);
        }

        default void onActivityResult(int requestCode, int resultCode, Intent data) {
            handleActivityResult(requestCode, resultCode, data);
        }

        default void setAccessToken(String token) {
            saveToken(token);
        }

        default void setIqiyiAccessToken(String token) {
            saveToken(token);
        }

        default void clearSession() {
            clearCache();
        }

        default void fetchDeviceInfo() {
            refreshSession();
        }

        default boolean isAvailable() {
            return isSessionValid();
        }

        default void logoutFacebook() {
            logout();
        }

        default void syncSdkInfo(int type, PassportExBean bean, HttpCallback<PassportExBean> callback) {
            // type becomes the requestId.
            sendRequest(type, bean, callback);
        }

        default void prefetchPhoneNumber(Context context, int simSlot, ResponseCallback callback) {
            fetchData(context, simSlot, callback);
        }

        default void requestQuickPhone(Context context, int operatorType, ResponseCallback callback) {
            fetchData(context, operatorType, callback);
        }

        /** Carrier one-tap login: the SIM slot, the carrier's auth code and the login type. */
        default void login(Context context, int simSlot, String authCode, int type, LoginSession.LoginCallback loginCallback, ResponseCallback callback) {
            // simSlot goes in as the page, authCode as the source and type as loginFlag.
            launchPage(context, simSlot, authCode, type, loginCallback, callback);
        }

        default void prepareSdkLogin(Context context, int simSlot, String deviceId, int type, LoginSession.LoginCallback loginCallback, ResponseCallback callback) {
            // Same mapping as login, with the device id in the source slot.
            launchPage(context, simSlot, deviceId, type, loginCallback, callback);
        }

        default void requestToken(Context context, int simSlot, String authCode, int type, LoginSession.LoginCallback loginCallback, ResponseCallback callback) {
            launchPage(context, simSlot, authCode, type, loginCallback, callback);
        }

        default void startQuickLogin(Context context, int simSlot, String authCode, int type, LoginViewCallbacks.EmptyCallback presenter, ResponseCallback callback) {
            // The presenter is not passed on and the login callback is null, so only
            // responseCallback hears back.
            launchPage(context, simSlot, authCode, type, null, callback);
        }

        /** Weibo login from a page. */
        default void startLogin(Context context, LoginViewCallbacks.CompletionCallback view, LoginViewCallbacks.EmptyCallback presenter) {
            // Neither view nor presenter is passed on. loginWith gets null for both its view and
            // its callback.
            loginWith(context, null, null);
        }

        default void startLogin(LoginViewCallbacks.CompletionCallback view, LoginViewCallbacks.EmptyCallback presenter) {
            // Uses view as the context when it is one, and otherwise the app context. It then
            // calls the three-argument startLogin.
            startLogin(view instanceof Context ? (Context) view : PassportFacade.getAppContext(), view, presenter);
        }

        default void startLogin(Fragment fragment) {
            attachFragment(fragment);
        }

        /** QQ login, which registers an account on first use. */
        default void startRegister(Context context, LoginViewCallbacks.CompletionCallback view, LoginViewCallbacks.EmptyCallback presenter) {
            // Neither view nor presenter is passed on. loginWithContext gets null for both.
            loginWithContext(context, null, null);
        }

        default void loginByXiaomi(Long appId, String redirectUrl, Activity activity, Handler handler) {
            // A null appId becomes 0L before unboxing, so a missing id does not throw a
            // NullPointerException.
            startLogin(appId == null ? 0L : appId, redirectUrl, activity, handler);
        }

        default void loginByQq(HttpCallback<Bundle> callback) {
            fetchBundle(callback);
        }

        default void loginWithQq(HttpCallback<Bundle> callback) {
            fetchBundle(callback);
        }

        default String getSdkVersion() {
            // Empty unless an implementation overrides it.
            return "";
        }

        default boolean isEnabled() {
            return isSmsEnabled();
        }

        default boolean isQrLoginEnabled() {
            return isQrEnabled();
        }

        default boolean isMobileLoginEnabled() {
            return isSmsEnabled();
        }

        default boolean isMobileSdkEnabled() {
            return isSmsEnabled();
        }

        default boolean isEditInfoAfterRegister() {
            // False unless overridden.
            return false;
        }

        default boolean isWxAvailable() {
            return isWeixinInstalled(PassportFacade.getAppContext());
        }

        default boolean isWxLoginSupported() {
            return isWeixinInstalled(PassportFacade.getAppContext());
        }

        default boolean isWechatLoginEnabled() {
            // Goes through isWxLoginEnabled, so overriding that also changes this.
            return isWxLoginEnabled();
        }

        default boolean isWxLoginEnabled() {
            return isWeixinInstalled(PassportFacade.getAppContext());
        }

        default boolean isQqLoginEnabled() {
            return isQqInstalled(PassportFacade.getAppContext());
        }

        default boolean isQqLoginSupported(Context context) {
            return isQqInstalled(context);
        }

        default boolean isWbLoginEnabled() {
            return isWeiboInstalled(PassportFacade.getAppContext());
        }

        /** The Baidu, Xiaomi and Facebook logins are not offered in this build. */
        default boolean isBaiduLoginEnabled() {
            return false;
        }

        default boolean isXiaomiLoginEnabled() {
            return false;
        }

        default boolean isFacebookSdkEnabled(Context context) {
            // The context is not read by this default.
            return false;
        }

        /** The Baidu account SDK (stubs/com/baidu/sapi2) needs no set-up. */
        default void initSapi() {
        }

        default void init() {
            // init only runs initSapi, whose default does nothing, so any set-up goes in an
            // override of initSapi.
            initSapi();
        }
    }
}
