package com.iqiyi.feeds;

import android.os.Build;

public class DeviceVersion {
    /**
     * 检查当前SDK版本是否低于指定版本
     *
     * @param sdkVerCode Build.VERSION_CODES.'?'
     * @return true if current sdk version lower than @sdkVerCode
     */
    public static boolean isSdkVersionBelow(int sdkVerCode) {
        // Strictly lower: passing the device's own SDK level returns false.
        return Build.VERSION.SDK_INT < sdkVerCode;
    }
}
