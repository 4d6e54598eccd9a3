/*
 * Static slot for one VVLogPlayerListener: set replaces it, clear nulls it, and get may return
 * null.
 */
package com.iqiyi.feeds;

public class PlayerListenerHolder {

    static VVLogPlayerListener listener;

    public static void clear() {
        listener = null;
    }

    public static void setListener(VVLogPlayerListener listener1) {
        listener = listener1;
    }

    public static VVLogPlayerListener getListener() {
        return listener;
    }
}
