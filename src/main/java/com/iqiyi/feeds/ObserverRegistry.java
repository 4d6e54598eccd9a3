package com.iqiyi.feeds;

/**
 * Observer registry for {@code IQiyiFeedsView}
 *
 */

public interface ObserverRegistry {
    /**
     * 添加一个观察者来观察视图事件。
     *
     * @param observer 一个视图观察者
     */
    void addObserver(Observer observer);

    /**
     * 删除一个已添加的观察者。
     *
     * @param observer 已添加的一个观察者
     */
    void removeObserver(Observer observer);
}
