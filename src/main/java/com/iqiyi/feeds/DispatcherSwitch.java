/*
 * Copies the stored "last" dispatcher switch value into the "current" slot once at startup, and
 * reports the switch as on only when that current value equals 1.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class DispatcherSwitch {

    //initCurrentSwitchForDispatcherProvider
    public static void initCurrentSwitch(Context context) {
        // A missing key reads as 0, so the switch starts off.
        int last = BiLogger.getInt(context, "SWITCH_DISPATCHER_PROVIDER_LAST", 0);
        ModuleDebugLog.log("MMCableSwitch", "initCurrentSwitchForDispatcherProvider last:", last);
        BiLogger.putInt(context, "SWITCH_DISPATCHER_PROVIDER_CURRENT", last);

    }

    // 当前开关值为1时开启
    public static boolean isDispatcherSwitchOn(Context context) {
        return BiLogger.getInt(context, "SWITCH_DISPATCHER_PROVIDER_CURRENT", 0) == 1;
    }

}
