/*
 * Exposes the GestureCallbacks object that handles gestures for an implementer.
 */
package com.iqiyi.feeds;

public interface GestureControllerProvider {

    GestureCallbacks getGestureController();

}
