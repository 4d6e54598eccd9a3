package com.iqiyi.feeds;

/**
 * Listener for state updates of type T.
 */
public interface StateUpdatedListener<T> {
    void onStateUpdate(T state);
}
