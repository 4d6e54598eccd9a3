// Stand-in for the Fairy plug-in host's plugin state, over the install records (PluginHostInfo) that the host stand-in keeps; no plugin apk is loaded.
package com.iqiyi.news;

import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginManager;

public class PluginState {
    public static boolean isEnabled(String packageName) {
        return PluginManager.isPluginInstalled(packageName);
    }

    /** Forgets the installed plugin, so that it is installed again. */
    public static void invalidate(String packageName) {
        PluginHostInfo.remove(packageName);
        PluginManager.hostInfo = PluginHostInfo.load();
    }
}
