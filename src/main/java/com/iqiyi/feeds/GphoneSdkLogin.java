/*
 * Answers the passport SDK's LoginApi calls for login, account state and request hooks, and keeps
 * no fields of its own. loginWith and loginWithContext each ask a login helper about the client
 * app and finish the calling Activity when it is present. They then ask PassportAgentMQPluginImpl
 * to log in with their own type code. requestString and postString pass the URL to
 * FidoClient.process. requestWithContext starts MoneyWebActivity from a weakly held context. Other
 * state comes from PassportFacade, WeiboConfig and FidoClient.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl;
import com.iqiyi.passportsdk.model.PassportExBean;

import java.lang.ref.WeakReference;

/**
 * Most LoginApi methods here are no-ops or fixed answers. Only the two login entry points, the
 * package check, the fingerprint requests and the Baidu bind page do work.
 */
public class GphoneSdkLogin implements PassportHostApi.LoginApi {

    @Override
    public String getUserId() {
        return WeiboConfig.getInstance().getWechatAppId();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void sendRequest(int type, PassportExBean exBean, HttpCallback<PassportExBean> callback) {

    }

    @Override
    public void startLogin(long timestamp, String label, Activity activity, final Handler dataHandler) {
    }

    @Override
    public void fetchData(Context context, int type, ResponseCallback callback) {

    }

    @Override
    public void launchPage(Context context, int action, String params, int target, LoginSession.LoginCallback loginCallback, ResponseCallback responseCallback) {

    }

    @Override
    public void attachFragment(Fragment fragment) {

    }

    @Override
    public void loginWith(Context activity, LoginContract.LoginView loginView, LoginSession.LoginCallback loginCallback) {
        // Only an Activity context is checked, and WeiboLogin.getInstance runs before the install
        // check. A non-Activity context goes straight to the plugin call, and the login request is
        // sent whether or not the Activity was finished.
        if(activity instanceof Activity){
            WeiboLogin.getInstance((Activity) activity);
            if(WeiboLogin.isWeiboInstalled(activity)){
                ((Activity) activity).finish();
            }
        }
        // get() is called twice. When it returns null, no login is requested and no error is
        // raised.
        if(PassportAgentMQPluginImpl.get() != null){
            PassportAgentMQPluginImpl.get().login(12, 0, null);
        }
    }

    @Override
    public void loginWithContext(Context activity, LoginContract.LoginView loginView, LoginSession.LoginCallback loginCallback) {
        // Same flow as loginWith, but QqLoginManager decides whether to finish the Activity, and
        // the plugin is asked for type 11 instead of 12.
        if(activity instanceof Activity){
            QqLoginManager qqLoginManager = QqLoginManager.getInstance((Activity) activity);
            if(qqLoginManager.isQqLoginSupported()){
                ((Activity) activity).finish();
            }
        }
        if(PassportAgentMQPluginImpl.get() != null){
            PassportAgentMQPluginImpl.get().login(11, 0, null);
        }
    }

    @Override
    public boolean isLoggedIn(Context context) {
        return PassportFacade.isLoggedIn();
    }

    @Override
    public boolean isWeiboInstalled(Context context) {
        return false;
    }

    @Override
    public boolean isQqInstalled(Context context) {
        return true;
    }

    public static boolean isWeiboInstalled2(Context context) {
        // The result is true only when getPackageInfo returns non-null. NameNotFoundException
        // gives false, and the requested signatures are not inspected.
        boolean installed = false;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.sina.weibo", PackageManager.GET_SIGNATURES);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public boolean isWeixinInstalled(Context context) {
        return isWeiboInstalled2(context);
    }

    @Override
    public boolean isAlipayInstalled(Context context) {
        return true;
    }

    @Override
    public boolean isMobileBound() {
        return false;
    }

    @Override
    public boolean isEmailBound() {
        return false;
    }

    @Override
    public boolean isVipUser() {
        return false;
    }

    @Override
    public boolean isChildMode() {
        return false;
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public boolean isSmsEnabled() {
        return true;
    }

    @Override
    public boolean isQrEnabled() {
        return true;
    }

    @Override
    public boolean isFaceEnabled() {
        return true;
    }

    /** Finger login is offered where the passport's FIDO client can run; the login checks refine it. */
    @Override
    public boolean isFingerEnabled() {
        return FidoClient.isSupported(PassportFacade.getAppContext());
    }

    /** The passport is built in, no plug-in to install. */
    @Override
    public boolean isPluginInstalled() {
        return true;
    }

    @Override
    public boolean isPasswordSet() {
        return false;
    }

    @Override
    public boolean isRealNameVerified() {
        return false;
    }

    @Override
    public boolean isAgeVerified() {
        return false;
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void saveToken(String token) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void refreshSession() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void openSettings() {

    }

    @Override
    public void requestWithBundle(String url, String method, Bundle params, FailureStateCallback failureCallback) {

    }

    @Override
    public void requestWithContext(String url, String method, String path, Bundle params, WeakReference<Context> context, FailureStateCallback failureCallback) {
        // Baidu binding: the bind page gets the account's access token (url) and phone (path) with
        // the caller's extras, and reports its result to BaiduPassportBinder.
        Context host = context.get();
        // If the referenced context has been collected, nothing starts and failureCallback is not
        // called. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page. The params
        // extras are merged after the two fixed extras, so equal keys in params overwrite them.
        if (host != null) {
            Intent intent = new Intent(host, MoneyWebActivity.class).putExtra(MoneyWebActivity.ACCESS_TOKEN, url)
                    .putExtra(MoneyWebActivity.ENCRYPTED_MOBILE, path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(params == null ? intent : intent.putExtras(params));
        }
    }

    @Override
    public void setCallback(FailureStateCallback callback) {

    }

    @Override
    public void requestString(String url, boolean param, int responseFormat, ResponseCallback<String> callback) {
        // requestString and postString behave the same: the param flag is not used, and both pass
        // the app context, URL and format to FidoClient.process.
        FidoClient.process(PassportFacade.getAppContext(), url, responseFormat, callback);
    }

    @Override
    public void postString(String url, boolean param, int responseFormat, ResponseCallback<String> callback) {
        FidoClient.process(PassportFacade.getAppContext(), url, responseFormat, callback);
    }

    @Override
    public void fetchBundle(HttpCallback<Bundle> callback) {

    }

    @Override
    public void setLoginListeners(LoginContract.LoginView loginView, LoginSession.LoginCallback loginCallback) {

    }

    @Override
    public void showLogin() {

    }
}
