package com.iqiyi.feeds;

/**
 * 描述：动画状态监听
 */
public interface AnimationStateListener {

    /**
     * Notifies about completion, visibility and running-state changes.
     */
    default void onAnimationComplete() {}

    default void onVisibilityChanged(boolean visible) {}

    default void onRunningChanged(boolean isRunning) {}

    /**
     * Drag callbacks of a row that is pulled past its end (HistoryHorizontalScrollLayout).
     */
    default void onDragging(boolean isDragging) {}

    default void onStateReset() {}

    default void onDragRelease(boolean isOutThreshold) {}
}
