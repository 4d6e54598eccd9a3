package com.iqiyi.feeds;

/**
 * The installed plugins as this process knows them; NewsPluginChangeReceiver reloads hostInfo
 * when a plugin is installed or removed.
 */
public class PluginManager {

    public static volatile PluginHostInfo hostInfo;

    public static boolean isPluginInstalled(String packageName) {
        if (hostInfo == null) {
            hostInfo = PluginHostInfo.load();
        }
        return hostInfo.isInstalled(packageName);
    }
}
