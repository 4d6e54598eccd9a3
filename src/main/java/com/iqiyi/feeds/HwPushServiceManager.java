/*
 * Static front for one eagerly built instance that asks the Huawei push agent for a token. start,
 * init and stop each delegate to that instance, and stop also logs first; the init and release
 * methods they reach have empty bodies.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;

public class HwPushServiceManager {

  private static HwPushServiceManager instance = new HwPushServiceManager();

  private HwPushServiceManager() {
  }

  /**
   * 向华为推送申请token
   */
  public static void start(Context context) {
    ImPushLog.logWithTag("HwPushServiceManager", "startWork");
    instance.requestPushToken(context);
  }

  private void initPush() {
  }

  public static void init() {
    instance.initPush();
  }

  public static void stop(Context context) {
    ImPushLog.logWithTag("HwPushServiceManager", "stopWork");
    instance.releasePush(context);
  }

  /**
   * 申请token
   */
  private boolean requestPushToken(Context context) {
    // A null context skips the token request and yields false; start ignores this result.
    if (context != null) {
      ImPushLog.logWithTag("HwPushServiceManager", "requestToken");
      PushManager.requestToken(context);
    } else {
      return false;
    }
    return true;
  }

  private void releasePush(Context context) {
  }
}
