package org.velreren.android.plugin.core;

import android.content.Intent;

import com.iqiyi.App;
import com.iqiyi.feeds.PluginHostInfo;
import com.iqiyi.feeds.PluginStateObserver;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/**
 * The plugin center: installs downloaded plugin instances, keeps the install records and tells
 * the app's plugin-change receivers and the registered observers.
 */
public class PluginController {
    public static final String ACTION_PLUGIN_CHANGED = "org.velreren.android.plugin.ACTION_PLUGIN_CHANGED";
    /** The plugin-change code of an installed plugin. */
    public static final int CODE_INSTALLED = 0;
    private static final String ASSETS_PREFIX = "file:///android_asset/";
    private static final PluginController sInstance = new PluginController();

    private final List<PluginStateObserver> mObservers = new CopyOnWriteArrayList<>();

    public static PluginController getInstance() {
        return sInstance;
    }

    public void registerPluginObserver(PluginStateObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterPluginObserver(PluginStateObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * A plugin is built in when the app ships its apk under assets/pluginapp.
     */
    public boolean isBuiltIn(String packageName) {
        try {
            String[] apks = App.get().getAssets().list("pluginapp");
            return apks != null && Arrays.asList(apks).contains(packageName + ".apk");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Installs the instance's plugin file: the instance goes through installing to installed
     * (recorded for the host and broadcast) or install failed.
     */
    public void installPlugin(OnLineInstance instance, String reason) {
        instance.mPluginState.installing(reason);
        String path = instance.pluginPath;
        boolean ok = path != null && (path.startsWith(ASSETS_PREFIX)
                ? isBuiltIn(instance.packageName) : new File(path).isFile());
        if (ok) {
            PluginHostInfo.record(instance.packageName, instance.plugin_ver);
            instance.mPluginState.installed(reason);
            App.get().sendBroadcast(new Intent(ACTION_PLUGIN_CHANGED).setPackage(App.get().getPackageName())
                    .putExtra("type", "install")
                    .putExtra("code", CODE_INSTALLED)
                    .putExtra("id", instance.packageName)
                    .putExtra("version", instance.plugin_ver)
                    .putExtra("src", reason));
        } else {
            instance.mPluginState.installFailed("install failed, no plugin file at " + path);
        }
        for (PluginStateObserver observer : mObservers) {
            if (observer.careAbout(instance)) {
                observer.onPluginStateChanged(instance);
            }
        }
    }
}
