package com.iqiyi.feeds;

import android.content.Context;
import android.os.PowerManager;

import com.iqiyi.cpush.fgpush.FloatPushService;
import com.iqiyi.cpush.fgpush.msg.PushMessage;

/**
 * Shows a push message as a floating toast while the screen is on; otherwise keeps it for
 * FloatPushService to show when the user comes back.
 */
public class DirectMessageHandler {
    public void showFloatOrSave(Context context, PushMessage message) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && power.isInteractive()) {
            NotificationToast.getInstance().init(context);
            NotificationToast.getInstance().showDelayed(context, message);
        } else {
            FloatPushService.saveFloatPushMessage(message);
        }
    }
}
