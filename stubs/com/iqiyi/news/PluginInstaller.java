// Stand-in for the plug-in host's installer (the Fairy host, not served): installing a plugin apk records its package and version in the app's install records (PluginHostInfo), where the host stand-in finds it; no plugin apk is loaded or started.
package com.iqiyi.news;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginManager;
import com.limpoxe.fairy.content.PluginDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginInstaller {
    /** The plugins' state as NewsPluginChangeReceiver last read it. */
    public static volatile Object pluginState;
    private static Application application;

    public static void init(Application app, int loadingLayoutId) {
        application = app;
    }

    public static String installDir() {
        return new File(app().getFilesDir(), "plugins").getPath();
    }

    /**
     * An apk the package manager can't read installs nothing.
     */
    public static void install(String apkPath) {
        PackageInfo info = app().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            PluginHostInfo.record(info.packageName, info.versionName);
            PluginManager.hostInfo = PluginHostInfo.load();
        }
    }

    public static void installPlugin(String apkName) {
        install(new File(installDir(), apkName).getPath());
    }

    /** Installs every apk in the install folder. */
    public static void installPlugins() {
        File[] files = new File(installDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    install(file.getPath());
                }
            }
        }
    }

    public static List<PluginDescriptor> getInstalledPlugins() {
        List<PluginDescriptor> plugins = new ArrayList<>();
        for (Map.Entry<String, String> plugin : PluginHostInfo.load().installed.entrySet()) {
            plugins.add(new PluginDescriptor(plugin.getKey(), plugin.getValue()));
        }
        return plugins;
    }

    /** Null when the plugin is not installed. */
    public static PluginInfo getPluginInfo(String packageName) {
        String version = PluginHostInfo.load().installed.get(packageName);
        return version == null ? null : new PluginInfo(version);
    }

    /** Plugin apks are not loaded, so there is no plugin screen to start. */
    public static void startPlugin(Activity activity, String apkFileName) {
    }

    private static Application app() {
        return application != null ? application : App.get();
    }

    public static class PluginInfo {
        private final String version;

        PluginInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
