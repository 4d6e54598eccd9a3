/*
 * Runs push-channel callbacks as background work. The static startAction* methods put a message
 * string and a key into an Intent and queue it under one shared job id. onHandleWork then sends it
 * by action to a handler method. Most handlers look up a ReceiveMessageHandler in
 * MessageHandlerRegistry by the channel key, parse the string into a PushMessage, and stamp the
 * key on it with setPushApp. They then dispatch it, report it, or handle the click. A key with no
 * registered handler is logged and the work is dropped.
 */
package com.iqiyi.cpush.fgpush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.iqiyi.cpush.fgpush.msg.PushMessage;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MessageHandlerRegistry;
import com.iqiyi.feeds.ReceiveMessageHandler;

public class FGPushHandleService extends JobIntentService {

  private static final String ACTION_MESSAGE = "com.iqiyi.wow.fgpush.action.ON_MESSAGE";
  private static final String ACTION_ARRIVED = "com.iqiyi.wow.fgpush.action.ON_ARRIVED";
  private static final String ACTION_CLICKED = "com.iqiyi.wow.fgpush.action.ON_CLICKED";
  private static final String ACTION_PEC_RECEIVED = "com.iqiyi.wow.fgpush.action.ON_PEC_RECEIVED";
  private static final String ACTION_IM_PUSH = "com.iqiyi.wow.fgpush.action.ON_IMPUSH";
  private static final String EXTRA_MSG = "com.iqiyi.wow.fgpush.extra.MessageString";
  private static final String EXTRA_SDK_TYPE = "com.iqiyi.wow.fgpush.extra.SDKType";
  private static final String EXTRA_MSG_ID = "com.iqiyi.wow.fgpush.extra.MSG_ID";
  private static final String EXTRA_PEC_TYPE = "com.iqiyi.wow.fgpush.extra.PECType";
  private final String tag = FGPushHandleService.class.getSimpleName();

  /**
   * Looks up the handler under the fixed key "1" instead of a key from the intent, and stamps that
   * same key on the message. Any exception thrown while parsing or dispatching is caught and
   * logged, so a bad payload ends only this piece of work.
   */
  private void handleImPush(String messageStr, long id){
    try {
      ReceiveMessageHandler handler = MessageHandlerRegistry.getInstance().getHandler("1");
      if (handler == null){
        LevelLogger.error(tag, "not support iqiyi channel ");
        return;
      }
      PushMessage date =  handler.parse(messageStr);
      date.setPushApp("1");
      handler.dispatch(this, date);
    } catch (Exception e) {
      LevelLogger.error(tag, "im push handling failed " + e);
    }

  }

  /**
   * Unlike the IM and click paths, this method has no try/catch. A null parse result is checked
   * and logged, but an exception thrown by parse or dispatch propagates out of onHandleWork.
   */
  private void handleMessage(String messageStr,String sdkType){

    ReceiveMessageHandler handler = MessageHandlerRegistry.getInstance().getHandler(sdkType);

    if (handler == null){
      LevelLogger.error(tag, "not support sdkType " + sdkType);
      return;
    }

    PushMessage message = handler.parse(messageStr);
    if (message == null) {
      LevelLogger.error(tag, "unreadable message " + messageStr);
      return;
    }
    // The key is set before dispatch, so the handler sees the channel the message came in on.
    message.setPushApp(sdkType);
    handler.dispatch(this, message);
  }


  /**
   * Reports receive and then show for the same parsed message. A null parse result is skipped
   * without any log entry.
   */
  private void handleArrived(String messageString, String sdkType){
    ReceiveMessageHandler handler = MessageHandlerRegistry.getInstance().getHandler(sdkType);
    if (handler == null){
      LevelLogger.error(tag, "not support sdkType " + sdkType);
      return;
    }
    PushMessage pushMessage = handler.parse(messageString);
    if (pushMessage != null){
      pushMessage.setPushApp(sdkType);
      handler.reportReceive(pushMessage);
      handler.reportShow(pushMessage);
    }

  }

  /**
   * The whole lookup, parse and click handling sits in one try block, so any failure is logged
   * instead of thrown.
   */
  private void handleClicked(String messageString, String sdkType){
    try {
      ReceiveMessageHandler handler = MessageHandlerRegistry.getInstance().getHandler(sdkType);
      if (handler == null){
        LevelLogger.error(tag, "not support sdkType " + sdkType);
        return;
      }
      PushMessage msg = handler.parse(messageString);
      msg.setPushApp(sdkType);
      handler.handleClick(this, msg);
    } catch (Exception e) {
      LevelLogger.error(tag, "click handling failed " + e);
    }

  }

  private void handlePecReceived(String messageString,String pecType){

  }

  /**
   * param1 is the raw message and param2 is the SDK type used as the registry key. Every starter
   * here passes job id 0x11111, because JobIntentService expects all work for one service class to
   * share a single job id.
   */
  public static void startActionOnMessage(Context context, String param1, String param2) {
    Intent intent = new Intent(context, FGPushHandleService.class);
    intent.setAction(ACTION_MESSAGE);
    intent.putExtra(EXTRA_MSG, param1);
    intent.putExtra(EXTRA_SDK_TYPE, param2);
    JobIntentService.enqueueWork(context,FGPushHandleService.class,0x11111,intent);
  }

  public static void startActionOnArrived(Context context, String param1, String param2){
    Intent intent = new Intent(context, FGPushHandleService.class);
    intent.setAction(ACTION_ARRIVED);
    intent.putExtra(EXTRA_MSG, param1);
    intent.putExtra(EXTRA_SDK_TYPE, param2);
    JobIntentService.enqueueWork(context,FGPushHandleService.class,0x11111,intent);
  }

  public static void startActionOnClicked(Context context, String param1, String param2){
    Intent intent = new Intent(context, FGPushHandleService.class);
    intent.setAction(ACTION_CLICKED);
    intent.putExtra(EXTRA_MSG, param1);
    intent.putExtra(EXTRA_SDK_TYPE, param2);
    JobIntentService.enqueueWork(context,FGPushHandleService.class,0x11111,intent);
  }

  /**
   * The second value goes under EXTRA_PEC_TYPE, not EXTRA_SDK_TYPE, so onHandleWork reads it as
   * pecType.
   */
  public static void startActionOnPECReceived(Context context, String param1, String param2){
    Intent intent = new Intent(context, FGPushHandleService.class);
    intent.setAction(ACTION_PEC_RECEIVED);
    intent.putExtra(EXTRA_MSG, param1);
    intent.putExtra(EXTRA_PEC_TYPE, param2);
    JobIntentService.enqueueWork(context,FGPushHandleService.class,0x11111,intent);
  }

  /**
   * The id travels as a long extra and is read back with a default of 0.
   */
  public static void startActionOnIMPush(Context context, String param1, long id){
    Intent intent = new Intent(context, FGPushHandleService.class);
    intent.setAction(ACTION_IM_PUSH);
    intent.putExtra(EXTRA_MSG, param1);
    intent.putExtra(EXTRA_MSG_ID, id);
    JobIntentService.enqueueWork(context,FGPushHandleService.class,0x11111,intent);
  }


  @Override public void onCreate() {
    super.onCreate();
  }


  /**
   * All three string extras are read for every action, and any extra the starter did not set comes
   * back null. Each comparison calls equals on the constant, so a null or unknown action matches
   * no branch and the work ends without doing anything.
   */
  @Override public void onHandleWork(@NonNull Intent intent) {

    if (intent == null) {
      return;
    }
    final String action = intent.getAction();
    final String parms = intent.getStringExtra(EXTRA_MSG);
    final String sdkType = intent.getStringExtra(EXTRA_SDK_TYPE);
    final String pecType = intent.getStringExtra(EXTRA_PEC_TYPE);
    if (ACTION_MESSAGE.equals(action)) {
      handleMessage(parms, sdkType);
    } else if (ACTION_ARRIVED.equals(action)) {
      handleArrived(parms,sdkType);
    } else if (ACTION_CLICKED.equals(action)){
      handleClicked(parms,sdkType);
    } else if (ACTION_PEC_RECEIVED.equals(action)){
      handlePecReceived(parms,pecType);
    } else if (ACTION_IM_PUSH.equals(action)){
      handleImPush(parms, intent.getLongExtra(EXTRA_MSG_ID,0));
    }

  }

  @Override public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }
}
