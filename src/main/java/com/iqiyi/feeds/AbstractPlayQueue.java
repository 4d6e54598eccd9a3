/*
 * Holds the shared state of a play-mode queue: the previous, current and next nodes, the mode byte
 * set by reset, and an optional listener and host view. Subclasses move these node fields. The
 * getters read them and return -1 when a node is unset. The notify methods report the
 * previous-to-current step to the listener.
 */
package com.iqiyi.feeds;

/**
 * Provide default implementations for support play mode changes.
 */
public abstract class AbstractPlayQueue implements PlayQueue {

    StateChangeListener listener;
    PlayerModeView host;
    QueueNode previous;
    QueueNode current;
    QueueNode next;
    byte state;

    @Override
    public byte getState() {
        return this.state;
    }

    /**
     * To rewind the play queue by the given state.
     *
     * @param state
     *            the expect mode which will be show again.
     */
    @Override
    public void reset(byte state) {
        // out-of-range states fall back to state 1
        if (state < 0 || state >= 5) {
            // Example: reset((byte) 7) and reset((byte) -2) both store state 1, in the new node
            // and in this.state.
            state = 1;
        }

        QueueNode node = new QueueNode();
        node.state = state;
        node.resumable = true;

        this.current = node;
        // After reset all three pointers share one node, so getPrevious, getCurrent and getNext
        // report the same state until a subclass pushes another.
        this.next = this.current;
        this.previous = this.current;

        this.state = state;
    }

    @Override
    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public byte getCurrent() {
        return current != null ? current.state : -1;
    }

    @Override
    public QueueNode getCurrentNode() {
        return this.current;
    }

    @Override
    public byte getPrevious() {
        return previous != null ? previous.state : -1;
    }

    @Override
    public byte getNext() {
        return next != null ? next.state : -1;
    }

    @Override
    public void notifyForward() {
        if (this.listener != null && previous != null && current != null) {
            listener.onForward(previous.state, this.current.state);
        }
    }

    @Override
    public void notifyBackward() {
        if (this.listener != null && previous != null && current != null) {
            listener.onBackward(previous.state, this.current.state);
        }
    }
}
