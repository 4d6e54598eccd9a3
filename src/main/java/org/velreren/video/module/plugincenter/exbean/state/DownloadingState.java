/*
 * Represents an active download. Each progress, pause, failure or completion callback moves the
 * instance to the matching state. A pause is allowed only while a download object is held. On
 * restore the download is treated as failed.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class DownloadingState extends BasePluginState {

    public DownloadingState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_DOWNLOADING;
    }

    @Override
    public boolean canPauseDownload(String event) {
        // Pausing needs the download object, so without one the pause is refused.
        return mOnLineInstance.mPluginDownloadObject != null;
    }

    @Override
    public void downloadPaused(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadPausedState(event, pluginDownloadObject);
    }

    @Override
    public void downloadFailed(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadFailedState(event, pluginDownloadObject);
    }

    @Override
    public void downloaded(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadedState(event, pluginDownloadObject);
    }

    @Override
    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {
        // refresh callback values;
        mOnLineInstance.switchToDownloadingState(event, pluginDownloadObject);
    }

    @Override
    public boolean onRestore() {
        // A restored downloading state is never resumed: it becomes failed with EVENT_FALLBACK,
        // whose canDownload allows a retry, and true reports the switch.
        mOnLineInstance.switchToDownloadFailedState(EVENT_FALLBACK, mOnLineInstance.mPluginDownloadObject);
        return true;
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        // An installed incoming instance replaces this one instead of being merged.
        if (update.mPluginState instanceof InstalledState) {
            mOnLineInstance.certainPlugin.replaceOnlineInstance(mOnLineInstance, update);
            return update;
        }
        return super.update(update);
    }

    @Override
    public String getName() {
        return "DownloadingState";
    }
}
