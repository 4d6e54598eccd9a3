package com.iqiyi.feeds;

import android.content.Context;

/**
 * What the pay pages ask of the app that hosts them: its user, client and device, and the
 * app's pages they open (web, player, cards, online service).
 */
public interface IPayProxy {
    boolean isTwMode();

    String getAuthCookie();

    String getAuthCookie(Context context);

    boolean isLogin();

    String getUserName();

    String getUserId();

    String getUserIcon();

    String getUserPhone();

    String getQiyiId();

    String getClientVersion();

    String getAgentType();

    String getPlatform();

    String getPtid();

    String getDeviceId();

    String getClientCode();

    String getBossPlatform();

    void toOnlineService(String url);

    void toWebview(Context context, String url, String from);

    void toPlay(Context context, String url, String from);

    void toCardPage(Context context, String url, String from);

    void setClientInfo(Context context, String uid, String appAgentType, String appV, String platform, String osType, boolean isTest);

    void toSuspendActivity();

    boolean isGphone();

    String getWeiXinAppId();

    boolean isDebug();
}
