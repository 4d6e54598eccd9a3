/*
 * Static, stateless helpers over Android system services and java.net: the process name, found by
 * pid and falling back to the package name, drives the main-process, same-process and suffix
 * checks. The network, IP, byte and sleep helpers stand alone, and a failed address lookup is
 * logged through L rather than thrown.
 */
package com.iqiyi.hcim.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process, network and byte helpers of the IM SDK.
 */
public final class HCTools {
    private HCTools() {
    }

    /**
     * When the service, the process list or a pid match is missing, the package name is returned,
     * so callers then treat this as the main process.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The part of this process's name after ':', or "" in the main process. */
    public static String getApplicationSuffix(Context context) {
        String name = getProcessName(context);
        // Example: "a.b:push" has ':' at index 3 and gives "push"; "a.b" has none, so the index is
        // -1 and the result is "".
        int index = name.indexOf(':');
        return index < 0 ? "" : name.substring(index + 1);
    }

    public static boolean isMainProcess(Context context) {
        // A null context gives false; isSameProcess and getApplicationSuffix need a non-null one.
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isSameProcess(Context context, String processName) {
        return getProcessName(context).equals(processName);
    }

    /** Whether a process of this app shows a screen. */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The prefix match counts every process of this app, including "package:suffix" ones,
            // so any of them in the foreground gives true.
            if (info.processName.startsWith(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getNetworkStatus(cm) == 0;
    }

    /** 0 with a connected network (PushPingbackStore uploads while it reads 0), -1 without one. */
    public static int getNetworkStatus(ConnectivityManager cm) {
        // A missing manager and no active network both give -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 0 : -1;
    }

    /** The first IPv4 address of this device that is not loopback, or "". */
    public static String getIpAddress(Context context) {
        try {
            // Returns at the first match in the order the system lists interfaces and addresses; a
            // thrown lookup is caught below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            L.w(e);
        }
        return "";
    }

    public static byte[] mergeByteArray(byte[] first, byte[] second) {
        // Example: 3 and 2 bytes give 5, with the second array copied from index 3; a null
        // argument throws.
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    public static void sleep(long duration, TimeUnit unit) {
        try {
            unit.sleep(duration);
        } catch (InterruptedException e) {
            // Restores the interrupt flag the exception cleared, so callers can still see it; the
            // sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** The bytes in hex, separated by spaces. */
    public static String toString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two upper-case digits and a space, negative ones unsigned: {1, -1}
            // becomes "01 FF " before trim drops the last space.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }
}
