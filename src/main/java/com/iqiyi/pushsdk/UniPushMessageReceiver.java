/*
 * Receives push SDK broadcasts and dispatches on the intent action. It reads the "msg" extra and
 * maps the "type" extra to a push app before choosing a branch. Click and IM messages may send
 * pingbacks, and token messages register the device token. Each branch except the token branch
 * then calls a public hook method, which here only logs and which a subclass can override.
 */
package com.iqiyi.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.feeds.PushLog;
import com.iqiyi.feeds.PushPingBackSender;
import com.iqiyi.feeds.PushTaskManager;
import com.iqiyi.feeds.DeviceTokenUploader;
import com.iqiyi.pushsdk.pingback.PingBackEntity;

public class UniPushMessageReceiver extends BroadcastReceiver {
    public static final String TAG = "UniPushMessageReceiver";
    /**
     * Hook for plain push messages; all five hooks receive the already mapped sdk type, except
     * onPECMsgReceived, which gets the pec custom type.
     */
    public void onMessage(Context context, String msg, String sdkType) {
        PushLog.logDebug(TAG, "onMessage = " + msg);
    }

    public void onNotificationArrived(Context context, String msg, String sdkType) {
        PushLog.logDebug(TAG, "onNotificationArrived = " + msg);
    }

    public void onNotificationClicked(Context context, String msg, String sdkType) {
        PushLog.logDebug(TAG, "onNotificationClicked = " + msg);
    }

    public void onIMPush(Context context, int appId, String message, long msgId) {
        PushLog.logDebug(TAG, "onIMPush, message is: " + message);
    }

    public void onPECMsgReceived(Context context, String message, String pecType) {
        PushLog.logDebug(TAG, "onPECMsgReceived = " + message);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action is dropped without any logging or callbacks.
        if ((intent != null) && (null != intent.getAction())) {
            String msg = intent.getStringExtra("msg");
            String type = PushTaskManager.mapPushTypeValueToPushApp(intent.getStringExtra("type"));
            PushLog.logDebug(TAG, " onReceive msg = " + msg);
            PushLog.logDebug(TAG, " onReceive sdkType = " + type);
            if ("com.iqiyi.pushsdk.PUSH_MSG".equals(intent.getAction())) {
                android.util.Log.d(TAG, "on message = " + msg);
                onMessage(context, msg, type);
            } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived".equals(intent.getAction())) {
                android.util.Log.d(TAG, "onNotificationArrived msg = " + msg);
                onNotificationArrived(context, msg, type);
            } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_click".equals(intent.getAction())) {
                android.util.Log.d(TAG, "onNotificationClicked msg = " + msg);
                // The click pingback is sent only when a message id can be parsed from msg.
                // onNotificationClicked still runs either way.
                String messageId = PushPingBackSender.parseMessageId(msg);
                if (!TextUtils.isEmpty(messageId)) {
                    PingBackEntity entity = new PingBackEntity(messageId, type, msg);
                    PushPingBackSender.getInstance().reportMessageClicked(context, entity);
                }
                onNotificationClicked(context, msg, type);
            } else if ("com.iqiyi.pushsdk.TOKEN_MSG".equals(intent.getAction())) {
                android.util.Log.d(TAG, "get token success, sdkType is: " + type);
                // The upload key comes from the mapped push type, and the token is URI-encoded
                // before upload.
                String tokenType = PushTaskManager.getPushUserIdKey(type);
                String token = Uri.encode(msg);
                DeviceTokenUploader.registerDeviceToken(context, tokenType, token, false, type);
            } else if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
                android.util.Log.d(TAG, "on IMPush, message is: " + msg);

                // Missing extras default to 0.
                int appId = intent.getIntExtra("im_push_appid", 0);
                long msgId = intent.getLongExtra("im_push_msgid", 0);

                boolean needPingback = true;
                //消息ID第7位为2或3时不需要回报pingback
                String messageId = PushPingBackSender.parseMessageId(msg);
                if (!TextUtils.isEmpty(messageId)) {
                    char[] messageChars = messageId.toCharArray();
                    if (messageChars.length > 7) {
                        try {
                            int msgType = Integer.parseInt(String.valueOf(messageChars[6]));
                            if (msgType == 2 || msgType == 3)
                                needPingback = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The show report uses the fixed type "1" rather than the mapped type. It still
                // goes out when messageId is empty, carrying that empty id.
                PingBackEntity entity = new PingBackEntity(messageId, "1", msg);
                if (needPingback) {
                    android.util.Log.d(TAG, "need push message pingback");
                    PushPingBackSender.getInstance().reportMessageShown(context, entity);
                } else {
                    android.util.Log.d(TAG, "no need push message pingback");
                }
                onIMPush(context, appId, msg, msgId);
            } else if ("com.iqiyi.pushsdk.PEC_MSG".equals(intent.getAction())) {
                // The PEC type comes from its own extra instead of the mapped sdk type.
                String pecType = intent.getStringExtra("pec_custom_type");
                android.util.Log.d(TAG, "on PEC message: " + msg + " ,pecType is: " + pecType);
                onPECMsgReceived(context, msg, pecType);
            }
        }
    }
}
