/*
 * Represents a paused download. A manual download request may always resume it, but an automatic
 * request may resume it only when the pause was not manual. A downloading callback switches the
 * instance back to the downloading state, and an installed incoming instance replaces this one.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import android.text.TextUtils;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class DownloadPausedState extends BasePluginState {

    public DownloadPausedState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_DOWNLOAD_PAUSED;
    }

    /**
     * Example: with reason EVENT_AUTO_PAUSE, the event EVENT_AUTO_DOWNLOADING returns true; with
     * reason EVENT_MANUALLY_PAUSE, the same event returns false.
     */
    @Override
    public boolean canDownload(String event) {
        // 手动下载,始终允许
        if(EVENT_MANUALLY_DOWNLOAD.equals(event)) {
            return true;
        }

        /***
         * mStateReason为手动暂停,不能自动恢复下载
         * mStateReason为系统暂停,代码内部恢复下载
         */
        return !TextUtils.equals(EVENT_MANUALLY_PAUSE, mStateReason);
    }

    @Override
    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadingState(event, pluginDownloadObject);
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        // The same rule as the other download states: an installed incoming instance replaces this
        // one instead of being merged.
        if (update.mPluginState instanceof InstalledState) {
            mOnLineInstance.certainPlugin.replaceOnlineInstance(mOnLineInstance, update);
            return update;
        }
        return super.update(update);
    }

    @Override
    public String getName() {
        return "DownloadPausedState";
    }
}
