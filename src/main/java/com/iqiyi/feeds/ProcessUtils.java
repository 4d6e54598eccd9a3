/*
 * Answers questions about Android processes by name: the current process's name, whether it is the
 * main process (named like the package) or a given one, and whether a named process is running.
 * The current name comes from ActivityManager's running-process list, with /proc/<pid>/cmdline as
 * a fallback. It is cached in a static field after the first non-empty result.
 */
package com.iqiyi.feeds;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProcessUtils {

    private static String cachedProcessName;

    /**
     * The file separates arguments with NUL bytes and has no newline, so readLine returns
     * everything, and trim removes trailing NULs because they sort below space. Returns null on
     * any read error.
     */
    private static String readProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Exception e) {
            CableLog.error("Process", "getProcessName read is fail. exception=%s", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    CableLog.error("Process", "getProcessName close is fail. exception=%s", e);
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    /**
     * An empty name means the main process. A name containing ':' is prefixed with the package
     * name, so ":remote" becomes "<package>:remote" before the exact comparison.
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return isMainProcess(context);
        }
        if (processName.contains(":")) {
            processName = context.getPackageName() + processName;
        }
        return processName.equals(getProcessName(context));
    }

    /**
     * Only a non-empty name is cached; when none is found, null is returned and the lookup runs
     * again on the next call.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String processName = findProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            return (cachedProcessName = processName);
        }
        return null;
    }

    public static boolean isPackageName(Context context, String processName) {
        return TextUtils.equals(processName, context.getPackageName());
    }

    private static String findProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == myPid && !TextUtils.isEmpty(processInfo.processName)) {
                    return processInfo.processName;
                }
            }
        }
        // Used when the running-process list has no entry for this pid; the cmdline name is
        // accepted only if it contains the package name.
        String processName = readProcessCmdline(myPid);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.contains(context.getPackageName())) {
                return processName;
            }
        }
        return null;
    }

    /**
     * Matches the exact name without expanding a leading ':', and returns false when
     * ActivityManager or its list is unavailable.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    if (TextUtils.equals(appProcess.processName, processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
