/*
 * Represents a failed download. It always allows a retry, moves to the downloading state when a
 * progress callback arrives, and reports a failed file or signature check as a file problem in
 * install checks. An incoming instance that is already installed replaces this one.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class DownloadFailedState extends BasePluginState {

    public DownloadFailedState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_DOWNLOAD_FAILED;
    }

    @Override
    public boolean canDownload(String event) {
        // 下载失败，允许重新下载
        return true;
    }

    @Override
    public int canInstallExt(String event) {
        // Only the whole-file and signature validation reasons give FILE_INCORRECT; the patch and
        // old-file validation reasons fall through to NO.
        if (EVENT_PLUGIN_FILE_VALIDATE.equals(mStateReason)
                || EVENT_PLUGIN_SIGN_VALIDATE.equals(mStateReason)) {
            return CAN_INSTALL_HINT_FILE_INCORRECT;
        }
        return CAN_INSTALL_HINT_NO;
    }

    @Override
    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadingState(event, pluginDownloadObject);
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        // An installed incoming instance is swapped into the plugin's list in place of this one
        // instead of being merged into it.
        if (update.mPluginState instanceof InstalledState) {
            mOnLineInstance.certainPlugin.replaceOnlineInstance(mOnLineInstance, update);
            return update;
        }
        return super.update(update);
    }

    @Override
    public String getName() {
        return "DownloadFailedState";
    }

}
