/*
 * In-memory pinned flag: starts false, pin sets it true, nothing resets it.
 */
package com.iqiyi.feeds;

public class DefaultOrientationState implements OrientationStateStore {
    boolean pinned = false;
    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public void pin() {
        pinned = true;
    }
}
