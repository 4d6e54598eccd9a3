/*
 * Answers the pay pages' questions from this app. User details come from UserInfoHelper, the
 * device id from DeviceIdManager, platform and channel from PayPlatform, and the WeChat app id
 * from PayConfigHelper. toOnlineService, toPlay and toCardPage all end in toWebview, which opens
 * the link as a pay web page through PayPlatform. Fields the app has no value for give "" or
 * false.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

/**
 * This app as the pay pages' host ({@link IPayProxy}): the signed-in user, the app's version and
 * device id, and its pay web screen for the links the pay pages open.
 */
public class AppPayProxy implements IPayProxy {
    private final Context context;

    public AppPayProxy(Context context) {
        // Keeps the application context, so a proxy built from an activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    @Override public boolean isTwMode() {
        return false;
    }

    @Override public String getAuthCookie() {
        return UserInfoHelper.getUserAuthCookie();
    }

    /**
     * Ignores the given context and answers as getAuthCookie() does.
     */
    @Override public String getAuthCookie(Context context) {
        return getAuthCookie();
    }

    @Override public boolean isLogin() {
        return UserInfoHelper.isLogin();
    }

    @Override public String getUserName() {
        return UserInfoHelper.getUserName();
    }

    @Override public String getUserId() {
        return UserInfoHelper.getUserId();
    }

    @Override public String getUserIcon() {
        return UserInfoHelper.getUserIcon();
    }

    @Override public String getUserPhone() {
        return UserInfoHelper.getUserPhone();
    }

    /**
     * The Qiyi id here is the same value as getDeviceId().
     */
    @Override public String getQiyiId() {
        return getDeviceId();
    }

    @Override public String getClientVersion() {
        // A null version name, or any failure in the package lookup, gives "".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override public String getAgentType() {
        return "";
    }

    @Override public String getPlatform() {
        // The numeric platform type is sent as its decimal string.
        return String.valueOf(PayPlatform.getPlatformType());
    }

    @Override public String getPtid() {
        return "";
    }

    @Override public String getDeviceId() {
        return DeviceIdManager.getDeviceId(context);
    }

    /**
     * The package name serves as the client code.
     */
    @Override public String getClientCode() {
        return context.getPackageName();
    }

    @Override public String getBossPlatform() {
        return "";
    }

    @Override public void toOnlineService(String url) {
        toWebview(context, url, "");
    }

    @Override public void toWebview(Context context, String url, String from) {
        // Uses the given context, not the stored one; the from argument plays no part.
        PayPlatform.openWebPage(context, new PayWebConfiguration("", url, true));
    }

    @Override public void toPlay(Context context, String url, String from) {
        toWebview(context, url, from);
    }

    @Override public void toCardPage(Context context, String url, String from) {
        toWebview(context, url, from);
    }

    /** The client's details come from the app itself, so nothing is kept from here. */
    @Override public void setClientInfo(Context context, String uid, String appAgentType, String appV, String platform, String osType, boolean isTest) {
    }

    /** The app has no page for a suspended account. */
    @Override public void toSuspendActivity() {
    }

    @Override public boolean isGphone() {
        // True on every channel except Google Play.
        return !PayPlatform.isGooglePlayChannel();
    }

    @Override public String getWeiXinAppId() {
        return PayConfigHelper.getWeixinAppId();
    }

    @Override public boolean isDebug() {
        return false;
    }
}
