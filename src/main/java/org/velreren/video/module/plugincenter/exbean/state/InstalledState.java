/*
 * The installed state of a plugin's OnLineInstance. It allows launching, decides whether an
 * uninstall may start, and on uninstalling switches the instance to its uninstalling state with
 * the event.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class InstalledState extends BasePluginState {

    public InstalledState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        // Set after super so this level replaces whatever the base constructor leaves.
        // UninstallFailedState overwrites it again in the same way.
        mStateLevel = STATE_LEVEL_INSTALLED;
    }

    @Override
    public boolean canLaunch(String event) {
        // Any event may launch, and this also holds in UninstallFailedState, which inherits the
        // method.
        return true;
    }

    /**
     * Only a plugin that its configuration lets go may be uninstalled, except for a cloud or
     * minimum-version order.
     */
    @Override
    public boolean canUninstall(String event) {
        return mOnLineInstance.isAllowUninstall == 1
                || EVENT_UNINSTALL_CLOUND_AUTO.equals(event)
                || EVENT_UNINSTALL_BELOW_MIN.equals(event);
    }

    @Override
    public void uninstalling(String event) {
        mOnLineInstance.switchToUninstallingState(event);
    }

    @Override
    public String getName() {
        return "InstalledState";
    }
}
