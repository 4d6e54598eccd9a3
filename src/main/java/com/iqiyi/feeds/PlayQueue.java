package com.iqiyi.feeds;

/**
 * Play queue support play mode changes.
 */
public interface PlayQueue {

    /**
     * Get current state of the play queue.
     *
     * @return current play state.
     */
    byte getState();

    /**
     * Rewind the play queue to given state.
     *
     * @param state	the state to rewind.
     */
    void reset(byte state);

    /**
     * To push a node to play queue.
     * If the mode is already in the play queue, its existing node is reused.
     *
     * @param state	the node to be push.
     * @param isPinned whether the node is pinned.
     */
    void push(byte state, boolean isPinned);

    /**
     * Listener for state change.
     * @param listener the state change listener.
     */
    public void setListener(StateChangeListener listener);

    /**
     * Get current show state.
     * @return the current mode.
     */
    public byte getCurrent();

    /**
     * Remove node from play queue with given state.
     * @param state the state to remove.
     */
    public void remove(byte state);

    /**
     * Fetch current node.
     *
     * @return	current node.
     */
    public QueueNode getCurrentNode();

    /**
     * Get previous state of current state.
     *
     * @return previous state.
     */
    public byte getPrevious();

    /**
     * Get next state of current state.
     *
     * @return next state.
     */
    public byte getNext();

    /**
     * Notify state listener forward.
     */
    public void notifyForward();

    /**
     * Notify state listener backward.
     */
    public void notifyBackward();

    /**
     * Advance the queue to the next node.
     *
     * @return the new current node.
     */
    QueueNode advance();

    /**
     * Check if has next node in play queue.
     * @return true if has next node.
     */
    boolean hasNext();
}
