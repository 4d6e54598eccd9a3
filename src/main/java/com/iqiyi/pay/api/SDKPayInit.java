/*
 * Implements IPayInit by storing the context and the IPayProxy passed to init and forwarding
 * nearly every call to that proxy. init must run first, because until then mPayListener is null
 * and any forwarding method throws NullPointerException. getContext returns the stored context,
 * appendCommonParams returns null without touching the buffer, and getUserId(Context) calls the
 * proxy's no-argument getUserId.
 */
package com.iqiyi.pay.api;

import android.content.Context;

import com.iqiyi.feeds.IPayInit;
import com.iqiyi.feeds.IPayProxy;

public class SDKPayInit implements IPayInit {

    /**
     * Both fields are set only by init, and each later init replaces them.
     */
    private Context mContext;
    private IPayProxy mPayListener;

    @Override public void init(Context context, IPayProxy payProxy) {
        mContext = context;
        mPayListener = payProxy;
    }

    @Override public boolean isTwMode() {
        return mPayListener.isTwMode();
    }

    @Override public String getAuthCookie() {
        return mPayListener.getAuthCookie();
    }

    @Override public boolean isLogin() {
        return mPayListener.isLogin();
    }

    @Override public String getUserName() {
        return mPayListener.getUserName();
    }

    @Override public String getUserId() {
        return mPayListener.getUserId();
    }

    @Override public String getUserIcon() {
        return mPayListener.getUserIcon();
    }

    @Override public String getUserPhone() {
        return mPayListener.getUserPhone();
    }

    @Override public String getQiyiId() {
        return mPayListener.getQiyiId();
    }

    @Override public String getClientVersion() {
        return mPayListener.getClientVersion();
    }

    @Override public String getAgentType() {
        return mPayListener.getAgentType();
    }

    @Override public String getPlatform() {
        return mPayListener.getPlatform();
    }

    @Override public String getPtid() {
        return mPayListener.getPtid();
    }

    @Override public String getDeviceId() {
        return mPayListener.getDeviceId();
    }

    @Override public String getClientCode() {
        return mPayListener.getClientCode();
    }

    @Override public String getBossPlatform() {
        return mPayListener.getBossPlatform();
    }

    @Override public StringBuffer appendCommonParams(StringBuffer reqStringBuffer) {
        // Leaves the buffer unchanged and returns null; PayInit passes that null on to its
        // callers.
        return null;
    }

    @Override public void toOnlineService(String url) {
        mPayListener.toOnlineService(url);
    }

    @Override public void toWebview(Context context, String url, String from) {
        mPayListener.toWebview(context, url, from);
    }

    @Override public void toPlay(Context context, String url, String from) {
        mPayListener.toPlay(context, url, from);
    }

    @Override public void setClientInfo(Context context, String uid, String app_agent_type, String app_v, String platform, String os_type, boolean isTest) {
        mPayListener.setClientInfo(context, uid, app_agent_type, app_v, platform, os_type, isTest);
    }

    @Override public void toSuspendActivity() {
        mPayListener.toSuspendActivity();
    }

    @Override public boolean isGphone() {
        return mPayListener.isGphone();
    }

    @Override public String getWeiXinAppId() {
        return mPayListener.getWeiXinAppId();
    }

    @Override public boolean isDebug() {
        return mPayListener.isDebug();
    }

    @Override public Context getContext() {
        // Comes from the last init call, not from the proxy.
        return mContext;
    }

    @Override public String getUserId(Context context) {
        // The passed context is not forwarded, while getAuthCookie(Context) below does pass its
        // context on.
        return mPayListener.getUserId();
    }

    @Override public String getAuthCookie(Context context) {
        return mPayListener.getAuthCookie(context);
    }

    @Override public void toCardPage(Context context, String url, String from) {
        mPayListener.toCardPage(context, url, from);
    }
}
