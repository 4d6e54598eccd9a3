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
public interface PassportApi2 {
    boolean isMainlandIP();

    boolean isTaiwanMode();

    void initPassport();

    void pingback(String url);

    void showBillboard(Activity activity);

    void handleWeixinShareReq(Activity activity, String action);

    void getSNSBindList(Context context, Handler handler);

    void startOnlineServiceActivity(Activity activity);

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

    /**
     * Session and login events. The result callbacks all carry an isSuccess and an authenticated
     * flag.
     */
    interface SessionListener {
        void onStart();

        void onIntent(Intent intent, String action);

        void onActivityCreated(Activity activity);

        void onAttach(Context context);

        void onDetach(Context context);

        void onLoginResult(Context context, boolean isSuccess, boolean authenticated);

        void onUserChanged(Context context, boolean isSuccess, boolean authenticated);

        void onLogout(Context context, boolean isSuccess, boolean authenticated);

        void onError(Context context, boolean isSuccess, boolean authenticated);
    }

    /**
     * Login state queries, login entry points and request helpers grouped behind one interface.
     */
    interface LoginApi {
        boolean isSessionValid();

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

        boolean isSmsEnabled();

        boolean isQrEnabled();

        boolean isVipUser();

        void refreshSession();

        String getUserId();

        boolean isOverseas();

        void logout();


        void clearCache();

        boolean isChildMode();

        void openSettings();

        /**
         * Sits alongside ShareConfig.isQqInstalled, which checks the package itself instead of
         * calling this.
         */
        boolean isQqInstalled(Context context);

        boolean isWeixinInstalled(Context context);

        /**
         * Takes both a login callback and a response callback. The page and loginFlag values are
         * plain ints.
         */
        void launchPage(Context context, int page, String source, int loginFlag, LoginSession.LoginCallback loginCallback,
                        ResponseCallback responseCallback);

        void fetchData(Context context, int dataType, ResponseCallback responseCallback);

        void startLogin(long serverTime, String style, Activity activity, Handler callback);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void loginWithContext(Context context, LoginContract.LoginView loginView, LoginSession.LoginCallback loginCallback);

        void loginWith(Context context, LoginContract.LoginView view, LoginSession.LoginCallback callback);

        void setLoginListeners(LoginContract.LoginView view, LoginSession.LoginCallback callback);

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

        void requestWithBundle(String url, String method, Bundle bundle, FailureStateCallback callback);

        void saveToken(String token);

        void attachFragment(Fragment fragment);

        boolean isAlipayInstalled(Context context);

        void fetchBundle(HttpCallback<Bundle> httpCallback);

        /**
         * The request and the reply both travel as PassportExBean.
         */
        void sendRequest(int requestId, PassportExBean request, HttpCallback<PassportExBean> listener);
    }
}
