/*
 * Represents an uninstalled plugin and reuses the downloading transition of the original state,
 * but it allows only manual downloads. Updates always merge through the instance.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

public class UninstalledState extends OriginalState {

    public UninstalledState(OnLineInstance onLineInstance, String stateReason) {
        super(onLineInstance, stateReason);
        mStateLevel = STATE_LEVEL_UNINSTALLED;
    }

    @Override
    public boolean canDownload(String event) {
        // 已卸载状态只允许手动下载
        return EVENT_MANUALLY_DOWNLOAD.equals(event);
    }

    @Override
    public String getName() {
        return "UninstalledState";
    }

    @Override
    public OnLineInstance update(OnLineInstance update) {
        // Skips OriginalState's rule that replaces on a different level, so even an installed
        // incoming instance is merged rather than swapped in.
        return mOnLineInstance.update(update);
    }
}
