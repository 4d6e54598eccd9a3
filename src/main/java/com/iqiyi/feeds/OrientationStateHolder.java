/*
 * Process-wide static pinned flag backed by a replaceable store; the default store never unpins.
 */
package com.iqiyi.feeds;

public class OrientationStateHolder {
    static OrientationStateStore store = new DefaultOrientationState();

    public static boolean isOrientationPinned(){
        return store.isPinned();
    }

    public static void pinOrientation(){
        store.pin();
    }
}
