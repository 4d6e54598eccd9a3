package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/**
 * The plugin stays installed when its uninstall fails, so it behaves as InstalledState.
 */
public class UninstallFailedState extends InstalledState {

    public UninstallFailedState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_UNINSTALL_FAILED;
    }

    @Override
    public String getName() {
        return "UninstallFailedState";
    }
}
