package com.iqiyi.feeds;

/**
 * 描述：动画状态监听
 */
public interface AnimationStateListener {

    /**
     * Notifies about completion, visibility and running-state changes.
     */
    void onAnimationComplete();

    void onVisibilityChanged(boolean visible);

    void onRunningChanged(boolean isRunning);
}
