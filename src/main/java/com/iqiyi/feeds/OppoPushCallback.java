/*
 * Handles PushSdk result callbacks, each of which logs a success or failure message through
 * ImPushLog under OPushManager's class name. Code 0 counts as success, and the status queries also
 * require status 0. On a successful registration the returned registration id is broadcast as a
 * token to the app's own package.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pushservice.PushType;

import java.util.Arrays;
import java.util.List;

public class OppoPushCallback extends PushCallback {

    /**
     * Set at construction and used only by onRegister to send the token broadcast.
     */
    private Context context;
    public OppoPushCallback(Context ctx) {
        context = ctx;
    }

    /**
     * Logs under OPushManager's class rather than this one, so the callback output shares the
     * manager's log label.
     */
    private void log(String title, String msg) {
        ImPushLog.logWithClassName(OPushManager.class, "PushCallback, " + title + ": " + msg);
    }

    @Override
    public void onUnregister(int code) {
        if (code == 0) {
            log("注销成功", "code=" + code);
        } else {
            log("注销失败", "code=" + code);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        // Both values must be 0. For example, code 0 with status 1 takes the error branch.
        if (code == 0 && status == 0) {
            log("通知状态正常", "code=" + code + ", status=" + status);
        } else {
            log("通知状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        if (code == 0 && status == 0) {
            log("Push状态正常", "code=" + code + ", status=" + status);
        } else {
            log("Push状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onRegister(int code, String msg) {
        // 注册成功
        if (code == 0) {
            // On success msg holds the registration id, which is forwarded as the token.
            log("注册成功", "registerId:" + msg);
            sendToken(context, msg);
        } else {
            // 注册失败
            log("注册失败", "code=" + code + ", msg=" + msg);
        }
    }

    @Override
    public void onGetAliases(int code, List<PushTag> list) {
        if (code == 0) {
            // On success the returned list's contents are written into the log.
            log("获取别名成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("获取别名失败", "code=" + code);
        }
    }

    @Override
    public void onSetAliases(int code, List<PushTag> list) {
        if (code == 0) {
            log("设置别名成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("设置别名失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetAliases(int code, List<PushTag> list) {
        if (code == 0) {
            log("取消别名成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("取消别名失败", "code=" + code);
        }
    }

    @Override
    public void onSetTags(int code, List<PushTag> list) {
        if (code == 0) {
            log("设置标签成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("设置标签失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetTags(int code, List<PushTag> list) {
        if (code == 0) {
            log("取消标签成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("取消标签失败", "code=" + code);
        }
    }

    @Override
    public void onGetTags(int code, List<PushTag> list) {
        if (code == 0) {
            log("获取标签成功", "code=" + code + ", msg=" + Arrays.toString(list.toArray()));
        } else {
            log("获取标签失败", "code=" + code);
        }
    }

    @Override
    public void onSetPushTime(int code, String s) {
        // Logs the result whatever the code is.
        log("SetPushTime", "code=" + code + ", result:" + s);
    }

    /**
     * Sends the token on the token action, and setPackage limits delivery to receivers in this
     * app's package.
     */
    public void sendToken(Context ctx, String token) {
        ImPushLog.logWithTag("OppoAdapter", "sendToken = " + token);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        // The type is put as a String rather than an int, so receivers must read it as a string
        // extra.
        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

}
