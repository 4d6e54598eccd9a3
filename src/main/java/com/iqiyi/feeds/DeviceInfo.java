/*
 * Static accessors for the device model and the Android release string, read from Build.
 */
package com.iqiyi.feeds;

import android.os.Build;

public class DeviceInfo {
    public static String getModel(){
        return Build.MODEL;
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }
}
