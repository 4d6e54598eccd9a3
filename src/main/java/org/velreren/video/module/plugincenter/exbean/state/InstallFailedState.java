/*
 * Represents a failed install. Each check re-validates the plugin file on disk. A file that fails
 * validation allows a fresh download and makes the install check report FILE_INCORRECT. A valid
 * file may be installed on a manual install, or on any event when the failure reason was the
 * restore fallback.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import android.text.TextUtils;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.android.plugin.utils.PluginFileUtils;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class InstallFailedState extends BasePluginState {

    @SuppressWarnings("WeakerAccess")
    public InstallFailedState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_INSTALL_FAILED;
    }

    /**
     * The full validation runs on every call, so both canDownload and canInstallExt read the file
     * each time; an empty validator result means the file is valid.
     */
    private boolean isPluginApkValidate() {
        return TextUtils.isEmpty(PluginFileUtils
                .validatePluginFile(mOnLineInstance.packageName, mOnLineInstance.pluginTotalSize,
                        mOnLineInstance.md5, mOnLineInstance.patch_md5, mOnLineInstance.mShouldCheckSign == 1));
    }

    @Override
    public boolean canDownload(String event) {
        // A file that fails validation makes a new download allowed; a valid file falls back to
        // the base class, which refuses.
        if (!isPluginApkValidate()) {
            return true;
        }
        return super.canDownload(event);
    }

    @Override
    public int canInstallExt(String event) {
        // 文件校验不通过
        if (!isPluginApkValidate()) {
            return CAN_INSTALL_HINT_FILE_INCORRECT;
        }
        // 可解压,可用
        if (EVENT_MANUALLY_INSTALL.equals(event) || EVENT_FALLBACK.equals(mStateReason)) {
            // 手动安装始终允许
            return CAN_INSTALL_HINT_YES;
        } else {
            // When the file is valid, an automatic install is refused unless the failure reason
            // was EVENT_FALLBACK, so other failures wait for a manual install.
            return CAN_INSTALL_HINT_NO;
        }
    }

    @Override
    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadingState(event, pluginDownloadObject);
    }

    @Override
    public void installing(String event) {
        mOnLineInstance.switchToInstallingState(event);
    }

    @Override
    public String getName() {
        return "InstallFailedState";
    }
}
