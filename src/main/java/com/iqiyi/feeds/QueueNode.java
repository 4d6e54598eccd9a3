package com.iqiyi.feeds;

/**
 * A state entry in the play mode queue.
 */
public class QueueNode {
    // mode for the node in the play queue.
    byte state;
    // whether the node can be resumed.
    boolean resumable;
    // whether the node was pushed as pinned.
    boolean pinned;


    /**
     * Fields are set directly by the queue classes in this package; there are no setters.
     */
    public boolean isResumable() {
        return resumable;
    }

    public boolean isPinned() {
        return pinned;
    }

    public byte getState() {
        return state;
    }
}
