// Stand-in for the vivo push SDK's client (not served by any registry). No vivo push service runs
// here: the device is not supported and turning push on or off reports failure code 101.
package com.iqiyi.feeds;

import android.content.Context;

public class PushChannelChecker {
    private static PushChannelChecker instance;

    public static synchronized PushChannelChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PushChannelChecker();
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isSupport() {
        return isSupported();
    }

    public void initialize() {
    }

    public void turnOnPush(PushStateListener listener) {
        listener.onStateChanged(101);
    }

    public void turnOffPush(PushStateListener listener) {
        listener.onStateChanged(101);
    }
}
