/*
 * Serves as a single shared IPayInit that forwards to a delegate chosen by package name on the
 * first init. init picks SDKPayInit for three listed package names, configures PayHttpManager,
 * then hands the context and proxy to the delegate. Every other method forwards to the delegate,
 * or returns a fixed default when there is none: false, empty string, null, or true for isGphone.
 * Callers get only these defaults until init has run with one of the listed packages.
 */
package com.iqiyi.pay.api;

import android.content.Context;

import com.iqiyi.feeds.IPayInit;
import com.iqiyi.feeds.IPayProxy;
import com.iqiyi.feeds.PayHttpManager;
import com.iqiyi.feeds.PayLogger;
import com.iqiyi.feeds.PayTextUtils;

public class PayInit implements IPayInit {

    /**
     * Must be volatile so that double-checked locking cannot publish a partly built instance to
     * another thread.
     */
    private volatile static PayInit ourInstance;

    private IPayInit mInit;

    private PayInit() {
    }

    /**
     * Takes the lock only while the instance is still null; later calls return it without
     * synchronizing.
     */
    public static PayInit getInstance() {
        if (ourInstance == null) {
            synchronized (PayInit.class) {
                if (ourInstance == null) {
                    ourInstance = new PayInit();
                }
            }
        }
        return ourInstance;
    }

    private void initHttpManager(Context context) {
        PayHttpManager.Builder builder = new PayHttpManager.Builder();
        builder.configure(2, 9);
        PayHttpManager.getInstance().init(context, builder);
    }


    @Override public void init(Context context, IPayProxy payProxy) {
        // This block runs again on every init while no delegate is set, so for an unlisted package
        // initHttpManager runs on each call. Once a delegate exists, the HTTP manager is not
        // configured again.
        if (mInit == null) {
            String pkgName = context.getPackageName();
            PayLogger.log("zhangsan",pkgName);
            // The switch compares strings with equals. The three cases fall through to one choice,
            // and any other package leaves mInit null.
            switch (pkgName){
                case "com.velreren.video.child" : //儿童版
                case "com.iqiyi.news" :
                case "com.iqiyi.feeds" : // this build's package
                    mInit = new SDKPayInit();
                    break;
                default:
                    break;
            }
            initHttpManager(context);
        }
        if (null != mInit) {
            // Runs on every init call, so a later init gives the delegate the new context and
            // proxy.
            mInit.init(context, payProxy);
        }
        PayLogger.flush();
    }

    @Override public boolean isTwMode() {
        if (null != mInit) {
            return mInit.isTwMode();
        }
        return false;
    }

    @Override public String getAuthCookie() {
        if (null != mInit) {
            return mInit.getAuthCookie();
        }
        return "";
    }

    @Override public boolean isLogin() {
        if (null != mInit) {
            return mInit.isLogin();
        }
        return false;
    }

    @Override public String getUserName() {
        if (null != mInit) {
            return mInit.getUserName();
        }
        return "";
    }

    @Override public String getUserId() {
        if (null != mInit) {
            return mInit.getUserId();
        }
        return "";
    }

    @Override public String getUserIcon() {
        if (null != mInit) {
            return mInit.getUserIcon();
        }
        return "";
    }

    @Override public String getUserPhone() {
        if (null != mInit) {
            return mInit.getUserPhone();
        }
        return "";
    }

    @Override public String getQiyiId() {
        if (null != mInit) {
            return mInit.getQiyiId();
        }
        return "";
    }

    @Override public String getClientVersion() {
        if (null != mInit) {
            return mInit.getClientVersion();
        }
        return "";
    }

    @Override public String getAgentType() {
        if (null != mInit) {
            return mInit.getAgentType();
        }
        return "";
    }

    @Override public String getPlatform() {
        if (null != mInit) {
            return mInit.getPlatform();
        }
        return "";
    }

    @Override public String getPtid() {
        if (null != mInit) {
            return mInit.getPtid();
        }
        return "";
    }

    @Override public String getDeviceId() {
        if (null != mInit) {
            return mInit.getDeviceId();
        }
        return "";
    }

    @Override public String getClientCode() {
        if (null != mInit) {
            return mInit.getClientCode();
        }
        return "";
    }

    @Override public String getBossPlatform() {
        if (null != mInit) {
            return mInit.getBossPlatform();
        }
        return "";
    }

    @Override public StringBuffer appendCommonParams(StringBuffer reqStringBuffer) {
        if (null != mInit) {
            return mInit.appendCommonParams(reqStringBuffer);
        }
        // With no delegate, this returns null rather than the buffer that was passed in.
        return null;
    }

    @Override public void toOnlineService(String url) {
        if (null != mInit) {
            mInit.toOnlineService(url);
        }
    }

    @Override public void toWebview(Context context, String url, String from) {
        // An empty url is also ignored, as PayTextUtils.isEmpty decides.
        if (null != mInit && !PayTextUtils.isEmpty(url)) {
            mInit.toWebview(context, url, from);
        }
    }

    @Override public void toPlay(Context context, String url, String from) {
        if (null != mInit) {
            mInit.toPlay(context, url, from);
        }
    }

    @Override public void setClientInfo(Context context, String uid, String app_agent_type, String app_v, String platform, String os_type, boolean isTest) {
        if (null != mInit) {
            mInit.setClientInfo(context, uid, app_agent_type, app_v, platform, os_type, isTest);
        }
    }

    @Override public void toSuspendActivity() {
        if (null != mInit) {
            mInit.toSuspendActivity();
        }
    }

    @Override public boolean isGphone() {
        if (null != mInit) {
            return mInit.isGphone();
        }
        // Unlike the other boolean getters, the default here is true.
        return true;
    }

    @Override public String getWeiXinAppId() {
        if (null != mInit) {
            return mInit.getWeiXinAppId();
        }
        return "";
    }

    @Override public boolean isDebug() {
        if (null != mInit) {
            return mInit.isDebug();
        }
        return false;
    }

    @Override public Context getContext() {
        if (null != mInit) {
            return mInit.getContext();
        }
        // Returns null when no delegate is set, so callers must handle a missing context.
        return null;
    }

    @Override public String getUserId(Context context) {
        if (null != mInit) {
            return mInit.getUserId(context);
        }
        return "";
    }

    @Override public String getAuthCookie(Context context) {
        if (null != mInit) {
            return mInit.getAuthCookie(context);
        }
        return "";
    }

    @Override public void toCardPage(Context context, String url, String from) {
        if (null != mInit) {
            mInit.toCardPage(context, url, from);
        }
    }
}
