/*
 * A BuiltInInstance whose pluginPath, after the parent constructor runs, is replaced by
 * PluginConfig's sdcard APK path for its package.
 */
package org.velreren.video.module.plugincenter.exbean;

import org.json.JSONObject;
import org.velreren.android.plugin.config.PluginConfig;

/**
 * sdcard插件
 */
public class SdcardInstance extends BuiltInInstance {
    public SdcardInstance(CertainPlugin certainPlugin, JSONObject jsonObject) {
        super(certainPlugin, jsonObject);
        this.pluginPath = PluginConfig.getSdcardApk(packageName);
    }
}
