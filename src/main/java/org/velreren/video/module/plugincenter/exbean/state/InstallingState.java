/*
 * The installing state of a plugin's OnLineInstance. The outcome of the install moves the instance
 * to the installed or the install-failed state, passing on the event that caused the move.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class InstallingState extends BasePluginState {

    public InstallingState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_INSTALLING;
    }

    @Override
    public void installed(String event) {
        mOnLineInstance.switchToInstalledState(event);
    }

    @Override
    public void installFailed(String event) {
        mOnLineInstance.switchToInstallFailedState(event);
    }

    /**
     * An install cut off by a restart is retried from the downloaded file.
     */
    @Override
    public boolean onRestore() {
        // Switches with EVENT_FALLBACK and hands the downloaded state the instance's own
        // mPluginDownloadObject.
        mOnLineInstance.switchToDownloadedState(EVENT_FALLBACK, mOnLineInstance.mPluginDownloadObject);
        return true;
    }

    @Override
    public String getName() {
        return "InstallingState";
    }
}
