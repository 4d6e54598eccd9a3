/*
 * Keeps one process-wide instance that stores an app key and secret, and starts or stops
 * registration with PushSdk. Each start attaches an OppoPushCallback built with the given context.
 * setCredentials must be called before start, or start logs a parameter error and returns without
 * registering.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

public class OPushManager {

    /**
     * Created eagerly, so the static methods never see a null instance.
     */
    private static final OPushManager instance = new OPushManager();

    private String appKey;
    private String appSecret;

    private OPushManager() {

    }

    public static void stop() {
        ImPushLog.logWithClassName(OPushManager.class, "stopWork");
        instance.stopPush();
    }

    public static void start(Context context) {
        ImPushLog.logWithClassName(OPushManager.class, "startWork");
        instance.startPush(context);
    }

    public static void setCredentials(String appKey, String appSecret) {
        instance.storeCredentials(appKey, appSecret);
    }

    private void stopPush() {
        PushSdk.getInstance().unregister();
    }

    private void startPush(Context context) {
        // A null context is logged and registration is skipped.
        if (context == null) {
            ImPushLog.logWithClassName(OPushManager.class, "startOPush, context empty error");
            return;
        }

        String oppoSecret = appKey;
        String oppoKey = appSecret;


        // If either value is null or empty, registration is skipped.
        if (TextUtils.isEmpty(oppoKey) || TextUtils.isEmpty(oppoSecret)) {
            ImPushLog.logWithClassName(OPushManager.class, "startOPush, param error");
            return;
        }

        // The callback keeps the context so that it can broadcast the token once registration
        // succeeds.
        PushSdk.getInstance().register(context, oppoSecret, oppoKey, new OppoPushCallback(context));
    }

    private void storeCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

}
