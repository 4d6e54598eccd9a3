/*
 * Declares two no-argument callbacks, onStart and onStop, with no shared state.
 */
package com.iqiyi.feeds;

public interface PlaybackListener {
    void onStart();

    void onStop();
}
