/*
 * Tells which group of phone makers the device belongs to, and passes the two notification-switch
 * checks on to NotificationNavigator.
 */
package com.iqiyi.news.plugin.bridge;

import android.os.Build;
import android.support.annotation.Keep;

import com.iqiyi.news.NotificationNavigator;

/**
 * 开关通知
 */
@Keep
public class NotifySwitchBridge {

    /**
     * The values that getDeviceType returns, one for each maker group.
     */
    public static final int TYPE_DEVICE_OPPO = 1;
    public static final int TYPE_DEVICE_VIVO = 2;
    public static final int TYPE_DEVICE_NORMAL = 4;

    public static int getDeviceType() {
        // matches() needs the whole string to match, and (?i) ignores case. So "oppo" matches, but
        // "OPPO Mobile" does not and falls through to TYPE_DEVICE_NORMAL.
        if (android.os.Build.MANUFACTURER.matches("(?i)OPPO")) {
            return TYPE_DEVICE_OPPO;
        } else if (android.os.Build.MANUFACTURER.matches("(?i)VIVO")) {
            return TYPE_DEVICE_VIVO;
        } else {
            // The device type is nether OPPO or VIVO
            return TYPE_DEVICE_NORMAL;
        }
    }

    /**
     * 检查系统通知开关状态
     *
     */
    public static boolean isSystemNotifyEnable(){
        return NotificationNavigator.isSystemNotifyEnabled();
    }

    /**
     * 检查应用内通知推送开关状态
     */
    public static boolean isAppNotifyEnable(){
        return NotificationNavigator.isAppNotifyEnabled();
    }


}
