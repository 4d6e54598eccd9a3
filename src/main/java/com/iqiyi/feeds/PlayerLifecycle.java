/*
 * Lifecycle callbacks an owner forwards to its player.
 */
package com.iqiyi.feeds;

public interface PlayerLifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
