package com.iqiyi.feeds;

/**
 * Scroll checker of feeds view.
 */
public interface ScrollChecker {
    /**
     * 列表当前是否可滚动
     *
     * @return true measn scrollable
     */
    boolean canScrollNow();

    /**
     * 列表当前是否允许滚动到指定位置
     *
     * @param target 滚动到的目标位置
     * @return true allows scrolling to {@code target}
     */
    boolean canScrollTo(int target);
}
