/*
 * Starts and stops the push channels chosen by negotiation, and maps between the push type codes
 * used in different parts of the SDK. checkMsgOffAndNegotiate checks a stored setting and calls
 * PushChannelNegotiator.negotiatePushChannel, whose callback calls startPushChannel.
 * startPushChannel fills PushConfig's push type list with an optional TIGASE channel, at most one
 * vendor channel and an optional PEC channel, then hands the list to KPush. pushAppType keeps the
 * last negotiated value, and stopPush acts only once it is set.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushservice.PushType;

public class PushTaskManager {

    private static String pushAppType;
    /**
     * volatile is paired with the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile PushTaskManager instance;
    private Handler handler = null;
    private Runnable pendingTask = null;

    private PushTaskManager() {
    }

    public static PushTaskManager getInstance() {
        if (instance == null) {
            synchronized (PushTaskManager.class) {
                if (instance == null) {
                    instance = new PushTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the codes 3, 2, 4 and 5 to the codes that getPushType returns (5, 4, 6 and 8). Any
     * other input, including null, gives "1".
     */
    public static String mapPushTypeToLocal(String pushType) {
        if ("3".equals(pushType)) { // 华为离线推送
            return "5";
        }
        if ("2".equals(pushType)) { // 小米离线推送
            return "4";
        }
        if ("4".equals(pushType)) { // oppo离线推送
            return "6";
        }
        if ("5".equals(pushType)) { // vivo离线推送
            return "8";
        }
        return "1"; // kp mq推送
    }

    public static Context getContext() {
        return PushConfig.getAppContext();
    }

    /**
     * Takes the same input codes and returns the preference key that holds each channel's user id.
     * Any other input gives key_iqiyi_push_uuid, which is the key startPushChannel registers the
     * TIGASE token under.
     */
    public static String getPushUserIdKey(String pushType) {
        if ("3".equals(pushType)) {
            return "huaweiPushUserID";
        }
        if ("2".equals(pushType)) {
            return "xiaoMiPushUserID";
        }
        if ("4".equals(pushType)) {
            return "oppoPushUserID";
        }
        if ("5".equals(pushType)) {
            return "vivoPushUserID";
        }
        return "key_iqiyi_push_uuid";
    }

    /**
     * Compares the input with each PushType's numeric value and returns the same 3/2/4/5/1 codes
     * that the two methods above accept.
     */
    public static String mapPushTypeValueToPushApp(String pushTypeValue) {
        if (String.valueOf(PushType.HW_PUSH.value()).equals(pushTypeValue)) {
            return "3";
        }
        if (String.valueOf(PushType.MI_PUSH.value()).equals(pushTypeValue)) {
            return "2";
        }
        if (String.valueOf(PushType.OP_PUSH.value()).equals(pushTypeValue)) {
            return "4";
        }
        if (String.valueOf(PushType.VIVO_PUSH.value()).equals(pushTypeValue)) {
            return "5";
        }
        return "1";
    }

    /**
     * 1 becomes 1000 and 13 becomes 1023; any other code is returned unchanged.
     */
    public static int mapPushCode(int code) {
        switch (code) {
            case 1:
                return 1000;
            case 13:
                return 1023;
        }
        return code;
    }

    /**
     * pushApp uses the local codes 1, 4, 5, 6 and 8. pushAppType is set before any other step, so
     * stopPush treats the channel as started even if a later step throws.
     */
    public void startPushChannel(Context context, String pushApp, boolean dualChannel) {
        pushAppType = pushApp;
        // Code "1", or dualChannel with any code, adds TIGASE, fetches its token, turns
        // notifications on and registers the URI-encoded token.
        if (dualChannel || "1".equals(pushApp)) {
            Log.d("PushTaskManager", "dualChannel start iqiyi push");
            PushConfig.getPushTypes().add(PushType.TIGASE_PUSH);
            String iqiyiToken = KPush.INSTANCE.getIqiyiToken(PushConfig.getAppContext());
            KPush.INSTANCE.enableNotification(true);
            Log.d("PushTaskManager", "qiyi push token: " + iqiyiToken);
            DeviceTokenUploader.registerDeviceToken(PushConfig.getAppContext(), "key_iqiyi_push_uuid", Uri.encode(iqiyiToken), false, "1");
        }

        Log.d("PushTaskManager", "push type = " + pushApp + " deviceid = " + PushConfig.getAppConfig().getDeviceId());
        // At most one vendor channel is added; any code other than 5, 6, 8 or 4 adds none.
        if ("5".equals(pushApp)) {
            Log.d("PushTaskManager", "start huwei push");
            PushConfig.getPushTypes().add(PushType.HW_PUSH);
        } else if ("6".equals(pushApp)) {
            Log.d("PushTaskManager", "start oppo push");
            // OP_PUSH and MI_PUSH are shared enum constants, so their key, secret and id are set
            // globally here before the list reaches KPush.
            PushType.OP_PUSH.setKey(PushConfig.getAppConfig().getPushApp());
            PushType.OP_PUSH.setSecret(PushConfig.getAppConfig().getSignSecret());
            PushConfig.getPushTypes().add(PushType.OP_PUSH);
        } else if ("8".equals(pushApp)) {
            Log.d("PushTaskManager", "start vivo push");
            PushConfig.getPushTypes().add(PushType.VIVO_PUSH);
        } else if ("4".equals(pushApp)) {
            Log.d("PushTaskManager", "start xiaomi push");
            PushType.MI_PUSH.setId(PushConfig.getAppConfig().getAlias());
            PushType.MI_PUSH.setKey(PushConfig.getAppConfig().getChannel());
            PushPrefs.putString2(getContext(), "PHONE_PUSH_SWITCH", "4");
            PushConfig.getPushTypes().add(PushType.MI_PUSH);
        }

        // When push is enabled in the app config, PEC is added as well. Unless pushApp is "1",
        // notifications are then turned off, which also undoes the enableNotification(true) above
        // when dualChannel brought in TIGASE for a vendor code.
        if (PushConfig.getAppConfig().getPushEnabled()) {
            Log.d("PushTaskManager", "start pec channel");
            PushConfig.getPushTypes().add(PushType.PEC);
            if (!"1".equals(pushApp)) {
                KPush.INSTANCE.enableNotification(false);
            }
        }

        // The list still holds entries from any earlier start unless PushConfig.init has cleared
        // it since.
        KPush.INSTANCE.setPushType(PushConfig.getPushTypes());
        KPush.INSTANCE.startWork(getContext());
    }

    /**
     * Negotiation runs only when KEY_SETTING_PUSH_MSG_OFF is absent or holds "-1". Any other
     * stored value, or a missing app context, returns without doing anything.
     */
    public void checkMsgOffAndNegotiate() {
        if (PushConfig.getAppContext() == null) {
            return;
        }
        String msgOff = PushPrefs.getString3(PushConfig.getAppContext(), "KEY_SETTING_PUSH_MSG_OFF", "-1");
        PushLog.logDebug("PushTaskManager", "msg_off " + msgOff);
        if (!"-1".equals(msgOff)) {
            return;
        }

        Log.d("PushTaskManager", "go to negotiatePushChannel");
        PushChannelNegotiator.negotiatePushChannel(getContext());
    }

    /**
     * Does nothing until startPushChannel has set pushAppType. It clears neither pushAppType nor
     * the push type list.
     */
    public void stopPush() {
        if (PushTextUtils.isNullString(pushAppType)) {
            return;
        }
        PushLog.logDebug("PushTaskManager", "stopPush: push_app = ", pushAppType);
        KPush.INSTANCE.stopWork();
    }
}
