package com.iqiyi.feeds;

/**
 * 指定父容器是否能够进入全屏 由最上层页面决定
 */
public interface FullscreenHost {
    /**
     * 设置是否支持全屏
     */
    void setFullscreen(boolean enabled);
}
