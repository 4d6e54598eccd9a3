/*
 * Switches a push channel on or off through PushChannelChecker and logs each step with ImPushLog
 * under one tag. startWork initializes the checker and then turns push on, while stopWork turns it
 * off without initializing. Each call passes a PushStateListener whose callback logs success for
 * state 0 and an error that includes the code for any other value.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class VivoPushManager {

    public static void startWorkDefault(){

    }


    /**
     * 开启推送
     */
    public static void startWork(final Context context) {
        ImPushLog.logWithTag("VivoPushServiceManager", "startWork");
        // A null context skips everything after the first log line.
        if (context != null) {
            // Initialization runs before turnOnPush on the same checker instance.
            PushChannelChecker.getInstance(context).initialize();

            ImPushLog.logWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.register()");
            
            PushChannelChecker.getInstance(context).turnOnPush(
                    new PushStateListener() {
                @Override
                public void onStateChanged(int i) {
                    if (i != 0) {
                        ImPushLog.logWithTag("VivoPushServiceManager", "打开vivo push异常[" + i + "]");
                    } else {
                        ImPushLog.logWithTag("VivoPushServiceManager", "打开vivo push成功");
                    }
                }
            });
        }
    }

    /**
     * 关闭推送
     */
    public static void stopWork(Context context) {
        ImPushLog.logWithTag("VivoPushServiceManager", "stopWork");
        ImPushLog.logWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.unRegister()。。。");
        // The checker is fetched again for the call, and no initialization happens first.
        if(PushChannelChecker.getInstance(context)!=null){
            PushChannelChecker.getInstance(context).turnOffPush(new PushStateListener() {
                @Override
                public void onStateChanged(int i) {
                    if (i != 0) {
                        ImPushLog.logWithTag("VivoPushServiceManager", "关闭vivo push异常[" + i + "]");
                    } else {
                        ImPushLog.logWithTag("VivoPushServiceManager", "关闭vivo push成功");
                    }
                }
            });
        }
    }
}
