/*
 * Represents a plugin whose file has been downloaded. The install check validates the file and
 * moves the instance to the download-failed state when validation fails. For an automatic upgrade,
 * it first stops a running copy of the plugin. On restore, it checks that the file still exists at
 * the recorded path or at the standard save path.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import android.text.TextUtils;

import java.io.File;

import org.velreren.android.plugin.config.PluginConfig;
import org.velreren.android.plugin.utils.PluginFileUtils;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class DownloadedState extends BasePluginState {

    public DownloadedState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_DOWNLOADED;
    }

    @Override
    public int canInstallExt(String event) {
        // Types 0 and 2 may install on any event; every other type installs only on
        // EVENT_MANUALLY_INSTALL.
        boolean result = (mOnLineInstance.type == 2
                || mOnLineInstance.type == 0
                || EVENT_MANUALLY_INSTALL.equals(event));

        if(result) {
            // An empty result means the file passed; a non-empty result becomes the reason of the
            // download-failed state.
            String validateResult =
                    PluginFileUtils.validatePluginFile(mOnLineInstance.packageName, mOnLineInstance.pluginTotalSize,
                    mOnLineInstance.md5, mOnLineInstance.patch_md5, mOnLineInstance.mShouldCheckSign == 1);

            if (!TextUtils.isEmpty(validateResult)) {
                // 插件校验不通过，切换到下载失败状态
                mOnLineInstance.switchToDownloadFailedState(validateResult, mOnLineInstance.mPluginDownloadObject);
                // The instance has already moved to the failed state, so this state object is no
                // longer current once this returns.
                return CAN_INSTALL_HINT_FILE_INCORRECT;
            }
            // An installed lower version means this install is an upgrade.
            final OnLineInstance lowVersionInstance = mOnLineInstance.getLowVersionInstalledInstance();
            // An upgrade that is neither the first automatic install nor a manual install must
            // stop the running plugin first; if that kill fails, the install is refused for now.
            if((lowVersionInstance != null) && //
              !EVENT_FIRST_AUTO_INSTALL.equals(event) && //
              !EVENT_MANUALLY_INSTALL.equals(event)) {
                //版本升级安装时需要先grace
                if(PluginConfig.isPluginRunning(mOnLineInstance.packageName)) {
                    if(!PluginConfig.killBackgroundPlugin(mOnLineInstance.packageName)) {
                        return CAN_INSTALL_HINT_NO;
                    }
                }
            }
            return CAN_INSTALL_HINT_YES;
        }
        return CAN_INSTALL_HINT_NO;
    }

    @Override
    public void installing(String event) {
        mOnLineInstance.switchToInstallingState(event);
    }

    @Override
    public boolean onRestore() {
        // If the recorded file is missing, the standard save path is tried; when both are missing,
        // the plugin goes back to the original state and true reports the switch, otherwise
        // pluginPath is repointed and this state is kept.
        File file = new File(mOnLineInstance.pluginPath);
        if (!file.exists()) {
            String savePath = PluginConfig.getFullSavePluginPath(mOnLineInstance.packageName);
            File sfile = new File(savePath);
            if (!sfile.exists()) {
                mOnLineInstance.switchToOriginalState(EVENT_FALLBACK);
                return true;
            } else {
                mOnLineInstance.pluginPath = savePath;
            }
        }
        return super.onRestore();
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        if (update.mPluginState instanceof InstalledState) {
            mOnLineInstance.certainPlugin.replaceOnlineInstance(mOnLineInstance, update);
            return update;
        }
        return super.update(update);
    }

    @Override
    public String getName() {
        return "DownloadedState";
    }
}
