/*
 * Models a plugin shipped in the app's assets. It overrides the downloaded and install-failed
 * transitions: reaching the downloaded state rewrites pluginPath into an asset URL, and the failed
 * state never allows a download. Each transition replaces mPluginState and then notifies the
 * registered observer.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.android.plugin.core.PluginController;
import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.pluginlibrary.pm.PluginLiteInfo;
import org.velreren.pluginlibrary.pm.PluginPackageInfoExt;
import org.velreren.video.module.plugincenter.exbean.state.DownloadedState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;

/**
 * 内置插件
 */
public class BuiltInInstance extends OnLineInstance {
    private static final String ASSETS_PREFIX = "file:///android_asset";

    public BuiltInInstance(CertainPlugin certainPlugin, JSONObject jsonObject) {
        super(certainPlugin, jsonObject);
    }

    public BuiltInInstance(CertainPlugin certainPlugin, PluginLiteInfo pluginLiteInfo, PluginPackageInfoExt pluginPackageInfo) {
        super(certainPlugin, pluginLiteInfo, pluginPackageInfo);
    }

    @Override
    public boolean canOffLine(String reason) {
        // Going offline is allowed only when PluginController does not report this package as
        // built in.
        if (!PluginController.getInstance().isBuiltIn(packageName)) {
            return true;
        }
        return false;
    }

    @Override
    public void switchToDownloadedState(String reason, PluginDownloadObject pluginDownloadObject) {
        if (TextUtils.isEmpty(pluginPath)) {
            pluginPath = ASSETS_PREFIX + "/" + "pluginapp/" + packageName + ".apk";
        } else {
            if (!pluginPath.startsWith(ASSETS_PREFIX)) {
                pluginPath = ASSETS_PREFIX + "/" + (pluginPath.startsWith("/") ? pluginPath.substring(1) : pluginPath);
            }
        }
        // The state is replaced before the observer runs, so the observer reads the new state.
        mPluginState = new DownloadedPluginState(this, reason);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(BuiltInInstance.this);
        }
    }

    @Override
    public void switchToInstallFailedState(String reason) {
        mPluginState = new InstallFailedPluginState(this, reason);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(BuiltInInstance.this);
        }
    }

    @Override
    public void switchToOriginalState(String reason) {
        // Returning to the original state takes the same route as a finished download, including
        // the asset-path rewrite, with no download object.
        switchToDownloadedState(reason, null);
    }

    class InstallFailedPluginState extends InstallFailedState {
        public InstallFailedPluginState(OnLineInstance onLineInstance, String s) {
            super(onLineInstance, s);
        }

        @Override
        public boolean canDownload(String reason) {
            return false;
        }

        @Override
        public int canInstallExt(String reason) {
            return 1;
        }
    }

    class DownloadedPluginState extends DownloadedState{

        public DownloadedPluginState(OnLineInstance onLineInstance, String reason) {
            super(onLineInstance, reason);
        }

        @Override
        public int canInstallExt(String reason) {
            return 1;
        }

        @Override
        public boolean onRestore() {
            /*
            * 内置插件无需恢复
            */
            return false;
        }
    }
}
