/*
 * Receives callbacks from the push SDK's UniPushMessageReceiver, logs each one, and forwards the
 * payload to the matching FGPushHandleService starter. Parsing and handling therefore run as
 * queued background work instead of inside the receiver. The appId from onMessage is passed on as
 * the SDK type key. onReceive wraps the base class's handling so that any Throwable it raises is
 * logged as a warning and not rethrown.
 */
package com.iqiyi.cpush.fgpush;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.pushsdk.UniPushMessageReceiver;

public class FGPushReceiver extends UniPushMessageReceiver {

  private String tag = FGPushReceiver.class.getSimpleName();

  /**
   * 接收到爱奇艺通道的IM消息
   */
  @Override public void onIMPush(Context context, int action, String message, long id) {
    LevelLogger.logObject(tag, "iqiyi channel receive message:" + message);
    // This is the only callback that also runs the base implementation before queueing work. The
    // action argument is not forwarded to the service.
    super.onIMPush(context, action, message, id);
    FGPushHandleService.startActionOnIMPush(context, message, id);
  }

  /**
   * 接收到爱奇艺通道过来的消息
   */
  @Override public void onMessage(Context context, String message, String appId) {
    LevelLogger.logObject(tag, "onMessage, iqiyi channel msg is: " + message + " ,sdkType is: " + appId);
    // appId becomes the SDK type extra, and FGPushHandleService uses it to pick a handler from the
    // registry.
    FGPushHandleService.startActionOnMessage(context, message, appId);
  }

  /**
   * 接收到第三方通道过来的消息
   */
  @Override public void onNotificationArrived(Context context, String message, String sdkType) {
    LevelLogger.logObject(tag, "onNotificationArrived, third channel msg is: " + message + " ,sdkType is: " + sdkType);
    FGPushHandleService.startActionOnArrived(context, message, sdkType);
  }

  /**
   * 用户点击了第三方通道过来的消息
   */
  @Override public void onNotificationClicked(Context context, String message, String sdkType) {
    LevelLogger.logObject(tag, "onNotificationClicked, third channel msg is: " + message + " ,sdkType is: " + sdkType);
    FGPushHandleService.startActionOnClicked(context, message, sdkType);
  }

  /**
   * 接收PEC通道消息
   */
  @Override public void onPECMsgReceived(Context context, String message, String pecType) {
    LevelLogger.logObject(tag, "onPECMsgReceived, pec channel msg is: " + message + " , pecType is: " + pecType);
    FGPushHandleService.startActionOnPECReceived(context, message, pecType);

  }

  @Override public void onReceive(Context context, Intent intent) {
    try {
      // The base receiver calls the callbacks above from here. Catching Throwable keeps an error
      // in any of them from escaping the broadcast.
      super.onReceive(context, intent);
      LevelLogger.logObject(tag, "onReceive " + intent);
    } catch (Throwable t) {
      LevelLogger.warn(tag, "onReceive exception", t);
    }
  }

}
