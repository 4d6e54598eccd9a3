/*
 * Receives Huawei push callbacks for tokens, pass-through messages and notification events, and
 * relays each one as a broadcast limited to this app's own package. Every broadcast carries the
 * payload under "msg" and the HW_PUSH value as a string under "type". Before broadcasting,
 * pass-through messages are parsed and checked against the message filter by id. Notification
 * opens and button clicks cancel the shown notification, parse the payload, then broadcast a
 * click. KPush is initialised before parsing on both message paths.
 */
package com.iqiyi.hwpush.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.iqiyi.commom.KPush;
import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.feeds.PushMessageEntity;
import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.MessageFilterManager;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

/**
 * 华为厂商通道的消息Receiver
 */
public class HwPushMessageReceiver extends PushEventReceiver {

    public static final int REPORT_TYPE_LBS = 1;
    public static final int REPORT_TYPE_TAG = 2;

    public static final int TYPE_NOTIFICATION_OPEN = 1;
    public static final int TYPE_NOTIFICATION_BTN_CLICK = 2;

    private static final PushType pushType = PushType.HW_PUSH;

    @Override
    @Deprecated
    public void onToken(Context context, String token, Bundle extras) {
        ImPushLog.logWithTag("HwPushMessageReceiver", "onToken token = "
                + token + " belongId = " + extras.getString("belongId"));
        // A null or empty token is dropped and nothing is broadcast.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        sendToken(context, token);
    }

    /**
     * Called from onEvent for PLUGINRSP events, with the report type and success flag read from
     * the extras.
     */
    public void receivePluginRsp(Context context, int reportType, boolean isSuccess) {
    }

    /**
     * 接收服务器发送的透传消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            ImPushLog.logWithTag("HwPushMessageReceiver", "onPushMsg");
            // Any exception in this block, from decoding, parsing or filtering, is caught, and the
            // method then returns false.
            String content = new String(msg, "UTF-8");
            if (TextUtils.isEmpty(content))
                return false;
            ImPushLog.logWithTag("HwPushMessageReceiver", "onPushMsg " + content);
            KPush.INSTANCE.init(context, null);
            // The parsed entity is used only for its id in the filter check; the raw content
            // string is what gets broadcast.
            PushMessageEntity messageEntity = PushTypeUtils.INSTANCE.parseMessage(content, pushType, DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH);
            // 未被过滤的消息才广播出去
            if (!MessageFilterManager.getInstance().filterMessage(context, messageEntity.getId())) {
                sendPushMsg(context, content);
            }
            // Returns true for any non-empty content that was processed, even when the filter
            // suppressed the broadcast.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 广播透传消息
     */
    public static void sendPushMsg(Context context, String msg) {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", msg);
        // The type is sent as the string form of the enum value, so receivers must parse it back.
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 通知事件回调
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id defaults to 0, which is treated as "no notification to cancel".
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            ImPushLog.logWithTag("HwPushMessageReceiver", "onEvent message " + content + " event = " + event);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            KPush.INSTANCE.init(context, null);
            // The parse result is discarded here, and no message filter is applied to clicks; the
            // click broadcast carries the raw content.
            PushTypeUtils.INSTANCE.parseMessage(content, pushType, DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION);
            sendNotificationMsgClick(context, content);
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            // Defaults are -1 and false when the keys are absent.
            final int reportType = extras.getInt("reportType", -1);
            final boolean isReportSuccess = extras.getBoolean("isReportSuccess", false);

            ImPushLog.logWithTag("HwPushMessageReceiver", "onEvent receivePluginRsp reportType = "
                    + reportType + " isSuccess = " + isReportSuccess);
            receivePluginRsp(context, reportType, isReportSuccess);
        }
        // This runs for every event that reaches it, including ones neither branch handles; the
        // empty-content return above skips it.
        super.onEvent(context, event, extras);
    }

    /**
     * 消息点击事件
     */
    public static void sendNotificationMsgClick(Context context, String message) {
        ImPushLog.logToSink("HwPushMessageReceiver", "sendNotificationMsgClick = " + message);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", message);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Called from onToken only with a non-empty token; it builds the same broadcast as sendPushMsg
     * but with the token action.
     */
    public void sendToken(Context context, String token) {
        ImPushLog.logWithTag("HwPushMessageReceiver", "sendToken = " + token);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
