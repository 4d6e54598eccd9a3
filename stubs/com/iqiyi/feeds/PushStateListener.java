// Stand-in for the vivo push SDK's state listener (not served by any registry): 0 is success.
package com.iqiyi.feeds;

public interface PushStateListener {
    void onStateChanged(int state);
}
