/*
 * Registers and unregisters the app with Xiaomi push through one eagerly created instance.
 * setCredentials must run before startWork. Registration happens only when a context is given and
 * both the app id and the key are non-empty; every other case writes an error line through
 * ImPushLog instead.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushManager {
    private  String appId;
    private  String appKey;
    private static final String TAG = "MiPushServiceManager";

    private static MiPushManager instance = new MiPushManager();
    private MiPushManager(){

    }
    public static void startWork(Context context){
        ImPushLog.logWithTag(TAG, "startWork");
        instance.registerPush(context);
    }
    public static void setCredentials(String appId,String appKey){
        instance.storeCredentials(appId,appKey);
    }

    public static void stopWork(Context context){
        ImPushLog.logWithTag(TAG,"stopWork");
        instance.unregisterPush(context);
    }

    private void storeCredentials(String xmpAppId,String xmpAppKey){
        appId = xmpAppId;
        appKey = xmpAppKey;
    }

    /**
     * The null context is checked first, so it is the error reported even when credentials are
     * also missing.
     */
    private void registerPush(Context context) {
        String errorMsg = null;
        if (context == null) {
            errorMsg = "miStartWork context empty error";
        } else if (!(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))) {
            MiPushClient.registerPush(context, appId, appKey);
            return;
        } else {
            errorMsg = "miStartWork param error";
        }
        ImPushLog.logWithTag(TAG,errorMsg);
    }

    /**
     * Unregistering needs no credentials, only a non-null context.
     */
    private void unregisterPush(Context context){
        if (context == null) {
            ImPushLog.logWithTag(TAG,"miStopWork context empty error");
            return;
        }
        MiPushClient.unregisterPush(context);
    }


}
