/*
 * Storage for a pinned flag: isPinned reads it, pin sets it.
 */
package com.iqiyi.feeds;

public interface OrientationStateStore {
    boolean isPinned();
    void pin();
}
