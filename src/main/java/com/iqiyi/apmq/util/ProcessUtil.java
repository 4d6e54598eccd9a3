/*
 * Finds the running process's name once and keeps it in a static field, and builds ProcessInfo
 * values by appending a suffix such as ":plugin" to the app's package name. The liveness check,
 * the alive-process set and the package-name helpers all read ApmqProxy.appContext, so that
 * context must be set before they are called. Liveness compares names as strings against
 * ActivityManager.getRunningAppProcesses(), so a ProcessInfo built by getProcessBySubName counts
 * as alive only if a running process has exactly that name.
 */
package com.iqiyi.apmq.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.feeds.ApmqProxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Caches the process name: Application.getProcessName() on API 28+, else /proc/self/cmdline. A
 * failed read caches "", which is non-null, so the read is never retried.
 */
public class ProcessUtil {
    /**
     * Null means not yet looked up. Because getProcessName is synchronized, concurrent first calls
     * do the lookup only once.
     */
    private static String cachedProcessName = null;

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public synchronized static String getProcessName() {
        if (cachedProcessName == null) {
            cachedProcessName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : readCmdline();
        }
        return cachedProcessName;
    }

    @NonNull private static String readCmdline() {
        InputStream is = null;
        try {
            int numRead;
            // Only one read of up to 64 bytes is made, so a longer command line is cut to its
            // first 64 bytes.
            byte[] buf = new byte[64];

            is = new FileInputStream("/proc/self/cmdline");
            numRead = is.read(buf);
            // The command line holds NUL-separated arguments, so cutting at the first 0 byte keeps
            // just the process name: "com.a:p\0" gives terminator 7 and the string "com.a:p". As
            // buf starts zeroed, a read shorter than 64 bytes always has a 0 right after its data.
            int terminator = indexOfByte(buf, 0, numRead, (byte)0);
            if (terminator > 0) { numRead = terminator; }
            return new String(buf, 0, numRead);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure to open or read falls through to the empty string.
        return "";
    }

    private static int indexOfByte(byte buf[], int pos, int count, byte what) {
        for (int i = 0; i < buf.length; i++) {
            if (buf[i] == what) return i;
        }
        return -1;
    }

    /**
     * 获取主进程的进程名
     *
     * @return 返回主进程信息
     */
    public static ProcessInfo getMainProcess() {
        return getProcessBySubName("");
    }

    /**
     *  插件进程
     *
     * @return 返回插件进程的标识
     */
    public static ProcessInfo getPluginProcess() {
        return getProcessBySubName(":plugin");
    }

    /**
     * 获取当前进程信息
     *
     * @return 当前进程信息
     */
    public static ProcessInfo getCurrentProcess() {
        // The name may be "" when the /proc read failed.
        return new ProcessInfo(getProcessName());
    }

    /**
     * 判断指定进程是否处于存活状态
     *
     * @param processInfo 进程信息
     * @return 是否存活
     */
    public static boolean isProcessAlive(ProcessInfo processInfo) {
        // False for null input, a missing ActivityManager or a null process list.
        if (processInfo != null) {
            ActivityManager am = (ActivityManager) ApmqProxy.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                if (processInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                        if (TextUtils.equals(processInfo.name, info.processName))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取当前所有存活的进程信息
     *
     * @return 所有存活的进程信息
     */
    public static Set<ProcessInfo> getAliveProcesses() {
        // Empty rather than null when the process list cannot be obtained, and callers receive a
        // read-only view.
        Set<ProcessInfo> processInfoSet = new HashSet<>();
        ActivityManager am = (ActivityManager) ApmqProxy.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    processInfoSet.add(new ProcessInfo(info.processName));
                }
            }
        }
        return Collections.unmodifiableSet(processInfoSet);
    }

    /**
     * 获取进程名称的子名称
     *
     * @param processName 进程名
     * @return 进程子名
     */
    public static String getProcessSubName(String processName) {
        if (processName == null) {
            return null;
        }
        // Removes every occurrence of the package name. So "com.x:plugin" with package "com.x"
        // gives ":plugin" and the main process gives "", the reverse of getProcessBySubName.
        return processName.replace(ApmqProxy.appContext.getPackageName(), "");
    }

    /**
     * 获取进程名称的子名称
     *
     * @param processInfo 进程信息
     * @return 进程子名
     */
    public static String getProcessSubName(ProcessInfo processInfo) {
        return processInfo == null ? null : getProcessSubName(processInfo.name);
    }

    /**
     * 获取某个指定的进程
     *
     * @param subName 进程名称的子名部分
     * @return 进程信息
     */
    public static ProcessInfo getProcessBySubName(String subName) {
        return new ProcessInfo(ApmqProxy.appContext.getPackageName() + subName);
    }

}
