package com.iqiyi.feeds;

/**
 * {@code IQiyiFeedsView} Observer，它是一个空接口，具体观察的方法由它的子接口实现。
 *
 * @see ObserverRegistry Observer 注册表。
 */

public interface Observer {
}
