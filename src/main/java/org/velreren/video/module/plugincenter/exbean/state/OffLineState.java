package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/**
 * Taken off by the server: nothing is allowed until the network lists the plugin again.
 */
public class OffLineState extends BasePluginState {

    public OffLineState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_OFFLINE;
    }

    @Override
    public boolean canOnLine() {
        return true;
    }

    @Override
    public String getName() {
        return "OffLineState";
    }
}
