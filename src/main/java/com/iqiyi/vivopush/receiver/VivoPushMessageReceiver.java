/*
 * Receives vivo push callbacks and relays them inside the app as broadcasts. A clicked
 * notification's "data" parameter goes out with the notification-click action, and a registration
 * id goes out with the token action. Both broadcasts carry the text under "msg" and this
 * receiver's push type value as a string under "type".
 */
package com.iqiyi.vivopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.PushNotificationMessage;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.pushservice.PushType;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "VivoPushMessageReceiver";
    private static final PushType pushType = PushType.VIVO_PUSH;

    private String extractContent(Context context, PushNotificationMessage uPSNotificationMessage) {
        String content = "";
        Map<String, String> params = uPSNotificationMessage.getParams();
        if (params != null) {
            // If params lacks a "data" key, content becomes null rather than "". The caller's
            // TextUtils.isEmpty check covers both cases.
            content = params.get("data");
        }
        ImPushLog.logWithTag(TAG, "vivo content is:" + content);
        return content;
    }

    @Override
    public void onNotificationMessageClicked(Context context, PushNotificationMessage uPSNotificationMessage) {
        ImPushLog.logWithTag(TAG, "onNotificationMessageClicked is called. " + uPSNotificationMessage.toString());
        String content = extractContent(context, uPSNotificationMessage);
        // A click without data produces no broadcast.
        if (!TextUtils.isEmpty(content)) {
            sendNotificationMsgClick(context, content);
        }
    }

    @Override
    @Deprecated
    public void onReceiveRegId(Context context, String regId) {
        L.d(TAG, "regId:" + regId);
        sendToken(context, regId);
    }

    public void sendNotificationMsgClick(Context context, String content) {
        ImPushLog.logToSink(TAG, "sendNotificationMsgClick = " + content);
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        notificationIntent.putExtra("msg", content);
        notificationIntent.putExtra("type", String.valueOf(pushType.value()));
        // Restricting the intent to the app's own package keeps the message from being delivered
        // to other apps.
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }

    public void sendToken(Context context, String token) {
        ImPushLog.logToSink(TAG, "sendToken = " + token);
        Intent tokenIntent = new Intent();
        tokenIntent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        tokenIntent.putExtra("msg", token);
        // The type value is sent as a String, not an int, so receivers must read it with
        // getStringExtra.
        tokenIntent.putExtra("type", String.valueOf(pushType.value()));
        tokenIntent.setPackage(context.getPackageName());
        context.sendBroadcast(tokenIntent);
    }
}
