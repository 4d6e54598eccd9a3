/*
 * The uninstalling state of a plugin's OnLineInstance. The outcome of the uninstall moves the
 * instance to the uninstalled or the uninstall-failed state, and the uninstall-failed state then
 * behaves like the installed state.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class UninstallingState extends BasePluginState {

    public UninstallingState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_UNINSTALLING;
    }

    @Override
    public void uninstalled(String event) {
        mOnLineInstance.switchToUninstalledState(event);
    }

    @Override
    public void uninstallFailed(String event) {
        mOnLineInstance.switchToUninstallFailedState(event);
    }

    /**
     * An uninstall cut off by a restart leaves the plugin installed.
     */
    @Override
    public boolean onRestore() {
        // Uses EVENT_FALLBACK, the same event that InstallingState passes when it restores.
        mOnLineInstance.switchToInstalledState(EVENT_FALLBACK);
        return true;
    }

    @Override
    public String getName() {
        return "UninstallingState";
    }
}
