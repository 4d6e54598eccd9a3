/*
 * Represents a plugin that has not started downloading. It allows a download when the instance
 * permits automatic download or the request is manual, and a downloading callback moves the
 * instance to the downloading state. When an update brings an instance at a different state level,
 * that instance replaces this one.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.android.plugin.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class OriginalState extends BasePluginState {

    public OriginalState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_ORIGINAL;
    }

    @Override
    public boolean canDownload(String event) {
        // Example: an instance that does not allow automatic download still returns true for
        // EVENT_MANUALLY_DOWNLOAD.
        return (mOnLineInstance.allowedDownloadAutomatic())
                || EVENT_MANUALLY_DOWNLOAD.equals(event);
    }

    @Override
    public void downloading(String event, PluginDownloadObject pluginDownloadObject) {
        mOnLineInstance.switchToDownloadingState(event, pluginDownloadObject);
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        // Any incoming instance whose state level differs from this one replaces it; one at the
        // same level is merged by the instance.
        if (update.mPluginState.mStateLevel != mStateLevel) {
            mOnLineInstance.certainPlugin.replaceOnlineInstance(mOnLineInstance, update);
            return update;
        }
        return super.update(update);
    }

    @Override
    public String getName() {
        return "OriginalState";
    }
}
