/*
 * Receiver of orientation changes that can refuse rotation and report being active.
 */
package com.iqiyi.feeds;

public interface OrientationCallback {
    /**
     * @return if can rotate
     */
    boolean canRotate();

    void onOrientationChanged(int configOrientation, int rawOrientation);

    boolean isActive();
}
