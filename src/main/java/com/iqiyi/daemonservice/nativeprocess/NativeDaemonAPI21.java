/*
 * Java binding for a native daemon routine, whose static block loads the nativeDaemonAPI21 library
 * only below SDK level P.
 */
package com.iqiyi.daemonservice.nativeprocess;

import android.content.Context;
import android.os.Build;

import com.iqiyi.feeds.DeviceVersion;

public class NativeDaemonAPI21 extends NativeDaemonBase {

    public NativeDaemonAPI21(Context context) {
        super(context);
    }

    public static boolean mLoadLibFlag = true;

    static {
        try {
            if (DeviceVersion.isSdkVersionBelow(Build.VERSION_CODES.P)) {
                System.loadLibrary("nativeDaemonAPI21");
            }
        } catch (UnsatisfiedLinkError e) {
            // Only a load failure clears the flag. On P and above no load is tried, so the flag
            // stays true.
            mLoadLibFlag = false;
            e.printStackTrace();
        }
    }

    public native void doDaemon(String observerPath, String apkPath, String libPath, String intentPackageName);
}
