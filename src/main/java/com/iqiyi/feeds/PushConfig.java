/*
 * Holds the push SDK's process-wide static settings and starts the KPush service. init must run
 * first. It stores the application context and the PushParams that the getters return, and it
 * clears the pushTypes list that PushTaskManager.startPushChannel fills. It also hands a
 * BasicPushParam to KPush. negotiatedPushApp keeps the value written back by the negotiation
 * callback.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushConfig {

    private static boolean debug = false;
    /**
     * This mutable list is shared. startPushChannel appends to it and passes it to KPush, and only
     * init clears it.
     */
    private static List<PushType> pushTypes = new ArrayList<>();
    private static PushParams appConfig;
    private static Context appContext;
    /**
     * Holds 1 or 0 from the negotiation's dual-channel flag; it stays 0 until a negotiation
     * succeeds.
     */
    private static int negotiatedPushApp;

    public static void init(Context context, PushParams p, boolean debugable) {
        // Stores the application context rather than the caller's context, so the static field
        // outlives any single component.
        appContext = context.getApplicationContext();
        appConfig = p;
        DeviceTokenUploader.setUseTestServer(debugable);
        setDebug(debugable);
        pushTypes.clear();
        KPush.INSTANCE.debuggable(debugable);
        PushPrefs.putString2(context, "key_device_id", appConfig.getDeviceId());
        PushPrefs.putInt2(context, "key_app_id", appConfig.getAppId());
        // The app id goes through PushTaskManager.mapPushCode, so app id 1 becomes 1000 and 13
        // becomes 1023; other ids pass through unchanged.
        BasicPushParam basicPushParam = new BasicPushParam(PushTaskManager.mapPushCode(getAppConfig().getAppId()),
                getAppConfig().getVersion(), getAppConfig().getDeviceId(), getAppContext().getPackageName(),
                getAppConfig().getChannelId(), getAppConfig().getPlatform());
        // The host map carries the SDK version, Android id and MAC under the keys connector, api
        // and history.
        HashMap<String, String> args = new HashMap<>();
        args.put("connector", p.getSdkVersion());
        args.put("api", p.getAndroidId());
        args.put("history", p.getMac());
        basicPushParam.setHostMap(args);
        KPush.INSTANCE.init(context, basicPushParam);
    }

    public static void setDebug(boolean y) {
        PushConfig.debug = y;
    }

    public static PushParams getAppConfig() {
        return appConfig;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static List<PushType> getPushTypes() {
        return pushTypes;
    }

    public static void startNegotiation() {
        PushTaskManager.getInstance().checkMsgOffAndNegotiate();
    }

    public static void stopPush() {
        PushTaskManager.getInstance().stopPush();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static int getNegotiatedPushApp() {
        return negotiatedPushApp;
    }

    public static void setNegotiatedPushApp(int pushApp) {
        negotiatedPushApp = pushApp;
    }


}
