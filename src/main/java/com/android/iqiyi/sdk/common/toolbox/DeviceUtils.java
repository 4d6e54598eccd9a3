/*
 * Exposes the device model string from android.os.Build through one static accessor.
 */
package com.android.iqiyi.sdk.common.toolbox;

import android.os.Build;

public class DeviceUtils {

    public static String getBuildModel(){
        return Build.MODEL;
    }

}
