/*
 * Receives callbacks from the Xiaomi push SDK and turns them into app-local broadcasts. Command
 * results are only logged. A successful register result forwards the registration id as a token
 * broadcast. Arriving notifications and pass-through messages are first parsed into a
 * PushMessageEntity, then checked by id against MessageFilterManager, and only unfiltered ones are
 * rebroadcast with their raw content. Clicks are rebroadcast without parsing or filtering.
 * Permission requests open PermissionActivity, but only on API 23 and above.
 */
package com.iqiyi.mipush.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.iqiyi.commom.KPush;
import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.feeds.PushMessageEntity;
import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.MessageFilterManager;
import com.iqiyi.feeds.PermissionActivity;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Tags parsed messages with the Mi push type. The broadcast senders read PushType.MI_PUSH
     * directly instead of this field.
     */
    private final static PushType miPushType = PushType.MI_PUSH;

    public MiPushMessageReceiver() {
    }

    /**
     * Each element is followed by a space and the result starts with a space, so {"a","b"} becomes
     * " a b ". A null array throws.
     */
    public String arrayToString(String[] list) {
        String string = " ";
        for (String r1 : list) {
            string = string + r1 + " ";
        }
        return string;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // The message is dereferenced here, so every branch below assumes it is non-null.
        ImPushLog.logWithTag("MiPushMessageReceiver", "onCommandResult : " + message.toString());
        String command = message.getCommand();
        List arguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of throwing; each present argument is
        // cast to String.
        String cmdArg1 = (arguments == null || arguments.size() <= 0) ? null : (String) arguments.get(0);
        String cmdArg2 = (arguments == null || arguments.size() <= 1) ? null : (String) arguments.get(1);
        ImPushLog.logFormatted("TAG", "cmdArg1: ", cmdArg1);
        // Every branch treats result code 0 as success, logging the first argument on success and
        // the reason on failure. No state changes in any branch.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_REGISTER success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_REGISTER failed: ", message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ALIAS success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ALIAS failed: ", message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSET_ALIAS success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSET_ALIAS failed: ", message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ACCOUNT success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSET_ACCOUNT success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_UNSUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // Both arguments are logged, joined by "~", as the start and end of a range.
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ACCEPT_TIME success: ", cmdArg1, "~", cmdArg2);
            } else {
                ImPushLog.logFormatted("MiPushMessageReceiver", "COMMAND_SET_ACCEPT_TIME failed: ", message.getReason());
            }
        } else {
            ImPushLog.logFormatted("MiPushMessageReceiver", "else: ", message.getReason());
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        ImPushLog.logWithTag("MiPushMessageReceiver", "onNotificationMessageArrived : " + message.toString());
        if (message != null) {
            // KPush is initialised before the parse and filter steps on every arrival.
            KPush.INSTANCE.init(context, null);
            PushMessageEntity entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), miPushType, DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION);
            // When filterMessage returns true the notification is dropped. The broadcast that
            // follows carries the original content string, not the parsed entity.
            boolean isFilter = MessageFilterManager.getInstance().filterMessage(context, entity.getId());
            if (!isFilter) {
                sendNotificationMsgArrived(context, message.getContent());
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        ImPushLog.logWithTag("MiPushMessageReceiver", "onNotificationMessageClicked : " + message.toString());
        // No parsing, filtering or init happens here; every click is forwarded.
        sendNotificationMsgClick(context, message.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        ImPushLog.logWithTag("MiPushMessageReceiver", "onReceivePassThroughMessage : " + message.toString());
        if (message != null) {
            KPush.INSTANCE.init(context, null);
            // Same flow as arrivals, but parsed as a pass-through type and rebroadcast under the
            // plain PUSH_MSG action.
            PushMessageEntity entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), miPushType, DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH);
            boolean isFilter = MessageFilterManager.getInstance().filterMessage(context, entity.getId());
            if (!isFilter) {
                sendPushMsg(context, message.getContent());
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        ImPushLog.logWithTag("MiPushMessageReceiver", "onReceiveRegisterResult : " + message.toString());
        String command = message.getCommand();
        List arguments = message.getCommandArguments();
        // The registration id comes from the first command argument and is null if there are none.
        String cmdArg1 = (arguments == null || arguments.size() <= 0) ? null : (String) arguments.get(0);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                ImPushLog.logWithTag("MiPushMessageReceiver", "onReceiveRegisterResult success regId : " + cmdArg1);
                sendToken(context, cmdArg1);
                // Returning here keeps the failure log below from running after a success.
                return;
            }
            // Reached only for a register command with a non-zero code; any other command falls
            // through silently.
            ImPushLog.logWithTag("MiPushMessageReceiver", "onReceiveRegisterResult failure");
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e("MiPushMessageReceiver", "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // Runtime permission prompts only apply when both the device and the app's
        // targetSdkVersion are API 23 or higher, so otherwise nothing is launched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("permissions", permissions);
        intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
        // NEW_TASK is required to start an activity from a non-activity context.
        // EXCLUDE_FROM_RECENTS keeps the permission screen out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * The four senders share one shape: a distinct action, a "msg" extra with the raw content, and
     * a "type" extra holding the Mi push type value as a string. setPackage limits delivery to
     * this app's own package.
     */
    public void sendNotificationMsgArrived(Context context, String msg) {
        ImPushLog.logToSink("MiPushMessageReceiver", "sendNotificationMsgArrived = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendNotificationMsgClick(Context context, String msg) {
        ImPushLog.logToSink("MiPushMessageReceiver", "sendNotificationMsgClick = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendPushMsg(Context context, String msg) {
        ImPushLog.logToSink("MiPushMessageReceiver", "sendPushMsg = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendToken(Context context, String msg) {
        // Unlike the other senders, this one logs through logWithTag rather than logToSink.
        ImPushLog.logWithTag("MiPushMessageReceiver", "sendToken = " + msg);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
