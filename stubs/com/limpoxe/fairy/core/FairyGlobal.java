// Stand-in for the Fairy plug-in host framework's globals: the host application, whether a plugin is unavailable (a), the debug switch (b); loads no plugin.
package com.limpoxe.fairy.core;

import android.app.Application;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginManager;

public class FairyGlobal {
    private static boolean sDebug;

    public static Application getApplication() {
        return App.get();
    }

    /**
     * True when the plugin is not installed, so the host can't hand on to it.
     */
    public static boolean a(String packageName) {
        return !PluginManager.isPluginInstalled(packageName);
    }

    public static void b(boolean debug) {
        sDebug = debug;
    }
}
