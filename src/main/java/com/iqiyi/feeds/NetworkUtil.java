package com.iqiyi.feeds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.teldetix.newslib.NetworkStatus;

/**
 * 网络工具类
 */
public class NetworkUtil
{
    public static boolean isNetworkAvailable(Context context)
    {
        if(context == null)
            return true; //默认的时候假设在有网的情况下

        try
        {
            NetworkInfo info = getActiveNetworkInfo2(context);
            if(null != info)
                return info.isAvailable();
            else
                return false;
        }
        catch(Exception e)
        {
            return false; //假如设置权限有问题，那么按断网处理
        }

    }

    private static NetworkInfo getActiveNetworkInfo2(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** The last known network status, as {@link NetworkMonitor} keeps it. */
    public static NetworkStatus getStatus() {
        return NetworkMonitor.getStatus();
    }

    /** Whether the network was up at the last check; starts a new check (see {@link NetworkMonitor}). */
    public static boolean checkNetworkAsync() {
        return NetworkMonitor.checkNetworkAsync();
    }

    /** Whether the last known network is Wi-Fi (see {@link NetworkMonitor}). */
    public static boolean isWifi() {
        return NetworkMonitor.isWifi();
    }
}
